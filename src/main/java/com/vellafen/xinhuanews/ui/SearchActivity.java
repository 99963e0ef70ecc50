/*
 * Search screen that collects a query through a custom on-screen keyboard feeding an MTextEdit.
 * The KeyboardUtil built in onCreate holds the typed text. Either search button opens
 * SearchResultActivity with that text under the "key" extra, but only when a connection exists and
 * the trimmed text is not empty.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.KeyboardUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;
import com.vellafen.xinhuanews.wedgit.mtext.MTextView;

public class SearchActivity extends Activity implements OnClickListener {
	private ImageView backBt;
	private ImageView searchBt, searchImageBt;
	private KeyboardUtil keyboardUtil;
	private MTextEdit editText;
	private MTextView search_text_illustration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		backBt = findViewById(R.id.back_bt_search);
		searchBt = findViewById(R.id.submit_bt_search);
		searchImageBt = findViewById(R.id.id_search_button_imageview);
		backBt.setOnClickListener(this);
		searchBt.setOnClickListener(this);
		searchImageBt.setOnClickListener(this);
		search_text_illustration = findViewById(R.id.search_text_illustration);
		search_text_illustration.setTextM(getResources().getString(R.string.search_illustration_text));
		search_text_illustration.setFontColor(Color.GRAY);

		editText = findViewById(R.id.search_text);

		editText.setOneLine(true);
		editText.setMlinnum(1);

		// KeyboardUtil links this activity, the editor and the keyboard view; its getStringTemp is
		// the only source of the query.
		keyboardUtil = new KeyboardUtil(this, this, editText, R.id.keyboard_view_search);
		keyboardUtil.showKeyboard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt_search:
			finish();
			break;
		case R.id.submit_bt_search:
		// Both the submit button and the search icon take the same search path.
		case R.id.id_search_button_imageview:
			if (AppApplication.isNetworkConnected()) {
				String key = keyboardUtil.getStringTemp().trim();
				// A query of only spaces trims to length 0, so an alert shows instead of a search.
				if (key.length() != 0) {
					Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
					// The untrimmed text is sent, so leading and trailing spaces reach the results
					// screen.
					intent.putExtra("key", keyboardUtil.getStringTemp());
					startActivity(intent);
				} else {
					AlertUtil.hasSendSMSM(SearchActivity.this, "\u182c\u1824\u182d\u1824\u1830\u1824\u1828 \u182a\u1820\u1822\u1835\u1824 \u182a\u1824\u182f\u182c\u1824 \u1826\u182d\u1821\u1822", false);
				}
			} else {
				AlertUtil.showToastNoNetworkM(this);
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		// editText is null only if onCreate never got as far as finding it, so the check covers an
		// early stop.
		if (editText != null) {
			editText.destroyCursor();
		}
		super.onStop();
	}

}
