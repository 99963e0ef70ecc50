/*
 * Registers a phone number with an SMS code in two server calls. The code button reads the number
 * into telStr, starts a 60-second CountDown that hides the button, and runs SendSMSTask to request
 * a code. The finish button runs SendValidateCode on a worker thread to check the typed code for
 * that number. On success the number is passed to EnterNameActivity and this screen closes. telStr
 * is shared by both steps, so a check can only run after a code has been requested, and the
 * checking flag stops a second check from starting while one is running.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.JsonUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MTextView;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import org.json.JSONObject;

public class RegisterPageActivity extends Activity implements OnClickListener {
	private EditText tel;
	private EditText identifying_code;
	private ImageView submit_bt;
	private ImageView register_back;
	private ImageView register_end;

	private MTextView mText;
	/**
	 * Set only when the code button is pressed and reused by the check, so the number checked is
	 * the one the code was sent to, even if the field is edited afterwards.
	 */
	private String telStr;
	private String validate_code;
	/**
	 * True from SendValidateCode's constructor until its handleMessage runs, blocking duplicate
	 * checks from repeated taps.
	 */
	private boolean checking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_page);
		tel = findViewById(R.id.register_tel);
		tel.setInputType(InputType.TYPE_CLASS_PHONE);
		tel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MongolianWhite.ttf"));
		tel.setHint(MongolianConverter.convert(getResources().getString(R.string.string_register_mobile)));
		identifying_code = findViewById(R.id.register_validation_code);
		identifying_code.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MongolianWhite.ttf"));
		identifying_code.setHint(MongolianConverter.convert(getResources().getString(R.string.string_register_code)));
		identifying_code.setInputType(InputType.TYPE_CLASS_PHONE);
		submit_bt = findViewById(R.id.register_validation_button);
		register_back = findViewById(R.id.register_back);
		register_end = findViewById(R.id.register_end_bt);
		register_back.setOnClickListener(this);
		submit_bt.setOnClickListener(this);
		register_end.setOnClickListener(this);
		mText = findViewById(R.id.register_text_illustration);
		mText.setTextM(getResources().getString(R.string.descripstion_login));
		mText.setFontColor(Color.GRAY);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.register_validation_button:
			telStr = tel.getText().toString().trim();
			// trim() never returns null, so the empty-string test is what rejects a blank number.
			if (telStr != null && !"".equals(telStr)) {
				if (AppApplication.isNetworkConnected()) {
					// 60 000 ms in total with a tick every 1 000 ms; the code button stays hidden
					// until onFinish shows it again.
					CountDown countDown = new CountDown(60 * 1000, 1000);
					countDown.start();
					submit_bt.setVisibility(View.GONE);
					// The task is started from the main thread, as AsyncTask requires.
					new SendSMSTask().execute();
				} else {
					AlertUtil.showToastNoNetworkM(this);
				}
			} else {
				AlertUtil.showNoMobileNumber(this);// send text if mobile tel is
													// nil
			}
			break;
		case R.id.register_end_bt:
			validate_code = identifying_code.getText().toString();
			System.out.println("this.validate_code = " + validate_code);
			// telStr is null until a code has been requested, so pressing finish first does
			// nothing.
			if (validate_code == null || telStr == null) {
				return;
			} else {
				if (AppApplication.isNetworkConnected()) {
					// A check that is still running makes this tap do nothing.
					if (!checking) {
						Thread checkCodeT = new Thread(new SendValidateCode());
						checkCodeT.start();
					}
				} else {
					AlertUtil.showToastNoNetworkM(this);
				}
			}
			break;
		}
	}

	/**
	 * ask the server to send a verification code by SMS
	 */
	private class SendSMSTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String jsonStr = "https://www.news-server.example:8089/xhs/user/getCheckCode.htm" + "?mobile=" + telStr;
			return new HttpDownloader().download(jsonStr);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// isSMSisSending decides from the response whether the server sent the code.
			boolean isSend = JsonUtil.isSMSisSending(result);
			if (isSend) {
				AlertUtil.hasSendSMSM(RegisterPageActivity.this, "\u1824\u182c\u1824\u1837 \u182e\u1821\u1833\u1821\u182d\u1821\u202f\u182a\u1820\u1828 \u182c\u1826\u182f\u1822\u1836\u1821\u1828 \u1820\u182a\u1824\u182d\u1820\u1837\u1820\u1822", true);
				// Once a code is sent, the finish button is enabled and the code button disabled;
				// the countdown's onFinish enables the code button again.
				register_end.setEnabled(true);
				submit_bt.setEnabled(false);
			} else {
				AlertUtil.hasSendSMSM(RegisterPageActivity.this, "\u1824\u182c\u1824\u1837 \u182e\u1821\u1833\u1821\u182d\u1821 \u1836\u1820\u182a\u1824\u182d\u1824\u182f\u1835\u1824 \u1833\u1821\u1822\u182f\u1826\u182d\u1830\u1821\u1828 \u1826\u182d\u1821\u1822", false);
			}
			// Focus moves to the code field in both outcomes, ready for typing or a retry.
			identifying_code.requestFocus();
		}

	}

	/**
	 * check the validation
	 */
	private class SendValidateCode extends Handler implements Runnable {
		public SendValidateCode() {
			// Set on the main thread before the worker thread starts, so a tap arriving in between
			// already sees checking as true.
			checking = true;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared on both success and failure so the check can be tried again.
			checking = false;
			// A message without this key, such as the one sent from the catch block, reads as
			// false and shows the failure alert.
			boolean isSuccess = msg.getData().getBoolean("isSuccess");
			String nick = msg.getData().getString("nickname");
			if (isSuccess) {
				Intent intent = new Intent(RegisterPageActivity.this, EnterNameActivity.class);
				intent.putExtra("mobileNum", telStr);
				intent.putExtra("nickname", nick);
				startActivity(intent);
				finish();
			} else {
				AlertUtil.hasSendSMSM(RegisterPageActivity.this, "\u1831\u1822\u182f\u182d\u1820\u182d\u1824\u182f\u182c\u1824 \u1833\u180b\u1824\u182d\u1820\u1837 \u182a\u1824\u1837\u1824\u182d\u1824 ", false);

			}

		}

		@Override
		public void run() {
			try {
				// Built on the worker thread from the field's current text rather than from
				// validate_code.
				String jsonStr = "https://www.news-server.example:8089/xhs/user/checkCode.htm" + "?mobile=" + telStr + "&" + "code="
						+ identifying_code.getText().toString();
				String json = new HttpDownloader().download(jsonStr);
				JSONObject jsonObj = new JSONObject(json);
				int status = jsonObj.getInt("status");
				Message msg = new Message();
				Bundle b = new Bundle();
				// Only status 1 counts as success; a missing status or a body that is not JSON
				// throws and goes to the catch block.
				b.putBoolean("isSuccess", status == 1);
				msg.setData(b);
				sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// report failure so the check can be retried
				sendEmptyMessage(0);
			}
		}
	}

	/**
	 * timer for counting down
	 */
	public class CountDown extends CountDownTimer {
		/**
		 * Field initializers run before the constructor body, so the view is found before
		 * setTextColor uses it.
		 */
		TextView countDownText = RegisterPageActivity.this.findViewById(R.id.register_count_down_timer);

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			countDownText.setTextColor(Color.RED);
		}

		@Override
		public void onFinish() {
			countDownText.setText("");
			submit_bt.setVisibility(View.VISIBLE);
			submit_bt.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, rounded down: 59 999 ms shows 59.
			countDownText.setText(millisUntilFinished / 1000 + "");
		}
	}
}
