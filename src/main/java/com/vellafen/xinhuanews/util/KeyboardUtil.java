/*
 * Drives a Mongolian on-screen keyboard for one MTextEdit. The listener set in the constructor
 * keeps the whole typed text in stringTemp and, after every key, shows all of it again with
 * setTextM. Only onKey acts; the other listener callbacks are empty.
 */
package com.vellafen.xinhuanews.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.view.View;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;

/**
 * 蒙古文软键盘: each key adds its letter to the text kept here, delete takes off the last one,
 * and the text is shown in the MTextEdit.
 */
public class KeyboardUtil {
	private KeyboardView keyboardView;
	private MTextEdit editText;
	private String stringTemp = "";

	public KeyboardUtil(Activity activity, Context context, MTextEdit editText, int keyboardViewId) {
		this.editText = editText;
		keyboardView = activity.findViewById(keyboardViewId);
		keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_mongolian));
		// With previews off, pressing a key shows no pop-up of its label.
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(new OnKeyboardActionListener() {
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					// Delete on empty text changes nothing but still refreshes the view; otherwise
					// it drops the last char, so "ab" becomes "a".
					if (stringTemp.length() > 0) {
						stringTemp = stringTemp.substring(0, stringTemp.length() - 1);
					}
				} else {
					// Any other key code is cast to a char and appended; for example, code 0x1820
					// adds U+1820.
					stringTemp += (char) primaryCode;
				}
				KeyboardUtil.this.editText.setTextM(stringTemp);
			}

			@Override
			public void onPress(int primaryCode) {
			}

			@Override
			public void onRelease(int primaryCode) {
			}

			@Override
			public void onText(CharSequence text) {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeUp() {
			}
		});
	}

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public String getStringTemp() {
		return stringTemp;
	}

	/**
	 * Replaces the text without updating the view, so the new value shows only after the next key
	 * press.
	 */
	public void setStringTemp(String stringTemp) {
		this.stringTemp = stringTemp;
	}
}
