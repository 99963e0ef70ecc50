/*
 * Handles the nickname step of registration. The user types a name on a custom keyboard, and it is
 * sent to the server along with the mobile number from the intent. Only a status of "1" stores a
 * UserBean locally through UserDao and closes the screen. Any other outcome shows one failure
 * message and leaves the screen open for another try. The nickname extra pre-fills the field, and
 * the field is filled again from the nickname field on every resume.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.KeyboardUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;
import com.vellafen.xinhuanews.wedgit.mtext.MTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class EnterNameActivity extends Activity implements OnClickListener {

	private MTextEdit edit_text_enter_name;
	private MTextView text_view_illustration;
	private ImageView back_bt;
	private ImageView submit_bt;
	private Context context;// 将本Activity的上下文赋值给它，然后使用此值
	private Activity activity;
	private KeyboardUtil keyboardUtil;
	private ProgressBar progressBar;
	private String mobileNum;
	private String nickname;
	private UserDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_enter_name);

		mobileNum = getIntent().getStringExtra("mobileNum");
		nickname = getIntent().getStringExtra("nickname");
		edit_text_enter_name = findViewById(R.id.enter_name_text);
		// Together with setMlinnum(1), this keeps the name to a single line.
		edit_text_enter_name.setOneLine(true);
		edit_text_enter_name.setMlinnum(1);

		text_view_illustration = findViewById(R.id.enter_name_text_illustration);
		back_bt = findViewById(R.id.back_bt_enter_name);
		submit_bt = findViewById(R.id.submit_bt_enter_name);
		back_bt.setOnClickListener(this);
		submit_bt.setOnClickListener(this);
		context = this;
		activity = this;

		// The view does not take focus. Input comes through KeyboardUtil bound to
		// R.id.keyboard_view_enter_name.
		edit_text_enter_name.setFocusable(false);
		edit_text_enter_name.setSingleLine(true);

		progressBar = findViewById(R.id.id_user_register_loading_bar);
		text_view_illustration.setTextM(getString(R.string.description_enter_name));
		text_view_illustration.setFontColor(Color.GRAY); // 设置字体颜色为灰色
		keyboardUtil = new KeyboardUtil(activity, context, edit_text_enter_name, R.id.keyboard_view_enter_name);
		keyboardUtil.showKeyboard();
		userDao = new UserDao(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing "nickname" extra becomes "", so the view and the keyboard buffer always get a
		// non-null string.
		if (nickname == null) {
			nickname = "";
		}
		// The view and KeyboardUtil's buffer are given the same text, so typing continues from the
		// shown name. After a failed submit, nickname holds the submitted text, so returning to
		// the screen shows that text.
		edit_text_enter_name.setTextM(nickname);
		keyboardUtil.setStringTemp(nickname);
	}

	@Override
	protected void onStop() {
		// 消除光标线程
		if (edit_text_enter_name != null) {
			edit_text_enter_name.destroyCursor();
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_bt_enter_name:
			finish();
			break;
		case R.id.submit_bt_enter_name:
			// The length check uses the trimmed text. onPreExecute reads the field again
			// untrimmed, and that value is the one sent and saved.
			String content = edit_text_enter_name.getText().toString().trim();
			if (content.length() == 0) {
				AlertUtil.hasSendSMSM(this, "\u1828\u1821\u1837\u180e\u1821\u202f\u182a\u1820\u1828 \u182a\u1826\u1837\u1822\u1833\u182c\u1821\u182d\u1826\u182f\u1826\u182d\u1821\u1837\u1820\u1822", false);
			} else if (content.length() > 50) {
				AlertUtil.hasSendSMSM(this, "\u182c\u1821\u1833\u1826 \u1824\u1837\u1832\u1824 \u182a\u1823\u182f\u182a\u1820", false);
			} else {
				new LocalTask().execute();
			}
			break;
		}
	}

	private class LocalTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			// Read on the UI thread before doInBackground uses it. The same value goes into the
			// UserBean on success.
			nickname = edit_text_enter_name.getText().toString();
		}

		@Override
		protected String doInBackground(String... params) {
			// "@" takes the mobile number as is, and "#" takes the URL-encoded nickname.
			// String.replace substitutes every occurrence of each placeholder.
			String urlStr = "http://www.news-server.example:8089/xhs/user/savePeople.htm?mobile=@&nickname=#";
			urlStr = urlStr.replace("@", mobileNum);
			try {
				// UTF-8 encoding keeps spaces and non-Latin letters in the name intact as one
				// query value.
				String name = URLEncoder.encode(nickname, "UTF-8");
				urlStr = urlStr.replace("#", name);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return new HttpDownloader().download(urlStr);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			try {
				JSONObject mJsonObject = new JSONObject(result);
				String status = mJsonObject.getString("status");
				if ("1".equals(status)) {
					// The mobile number and the submitted nickname fill the first two fields, and
					// the other two are left as empty strings.
					UserBean user = new UserBean(mobileNum, nickname, "", "");
					userDao.saveUser(user);
					EnterNameActivity.this.finish();
					// Returning skips the failure message below. Every other path, including a
					// non-"1" status, a missing field or an empty response, reaches it.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AlertUtil.hasSendSMSM(EnterNameActivity.this, "\u1832\u1824\u1831\u1822\u1836\u1820\u1835\u1824 \u1833\u1821\u1822\u182f\u1826\u182d\u1830\u1821\u1828 \u1826\u182d\u1821\u1822", false);
		}
	}
}
