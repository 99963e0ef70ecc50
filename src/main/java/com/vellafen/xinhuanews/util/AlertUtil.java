package com.vellafen.xinhuanews.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.wedgit.VerticalTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

public class AlertUtil {

	// 显示no network 错误提示
	public static void showToastNoNetworkM(Activity activity) {
		// The toast is built by hand so the custom layout with a VerticalTextView replaces the
		// default text view. No duration is set, so it keeps the toast's default.
		Toast toast = new Toast(activity);
		// The view is inflated with a null root because a toast view has no parent, so the layout
		// root's own layout params are dropped.
		View cusToast = LayoutInflater.from(activity).inflate(
				R.layout.custom_toast, null);
		VerticalTextView tv = cusToast
				.findViewById(R.id.custon_toast_text);
		tv.setText(MongolianConverter.convert(activity.getResources()
				.getString(R.string.msg_no_network)));
		toast.setView(cusToast);
		toast.show();
	}

	// 显示手机号码错误提示框
	public static void showNoMobileNumber(Activity activity) {
		Toast toast = new Toast(activity);
		View cusToast = LayoutInflater.from(activity).inflate(
				R.layout.custom_toast, null);
		VerticalTextView tv = cusToast
				.findViewById(R.id.custon_toast_text);
		tv.setText(MongolianConverter.convert(activity.getResources()
				.getString(R.string.msg_error_mobile_num)));
		toast.setView(cusToast);
		toast.show();
	}

	// 显示短信是否发送出去的提示
	public static void hasSendSMSM(Activity activity, String alertText,
			boolean state) {
		Toast toast = new Toast(activity);
		View cusToast = LayoutInflater.from(activity).inflate(
				R.layout.custom_toast, null);
		VerticalTextView tv = cusToast
				.findViewById(R.id.custon_toast_text);
		// The caller's text is converted and shown as given.
		tv.setText(MongolianConverter.convert(alertText));
		toast.setView(cusToast);
		toast.show();
	}

}
