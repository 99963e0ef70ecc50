/*
 * Lets a registered user write a comment on a news item with a custom keyboard and post it to the
 * server. A submit first checks the network and a stored user, sending users without one to
 * registration, then checks the length, and only then starts LocalTask. The task saves the comment
 * locally in onPreExecute and sends it as GET query parameters in the background. It then reads
 * the JSON "status" field to report success and close, or to report failure.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.bean.CommentBean;
import com.vellafen.xinhuanews.bean.CommentManager;
import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.KeyboardUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MTextEdit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends Activity implements OnClickListener {

	private Activity act; // 上下文
	private Context ctx;
	private MTextEdit mEdit; // 显示和编辑类
	private ImageView exitBt;
	private ImageView submitBt;
	private ProgressBar submitWaitingBar;

	private String currentNewsId;
	private KeyboardUtil keyboardUtil;
	private CommentManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
		
		// get current news id
		currentNewsId = getIntent().getStringExtra("news_id");
		ctx = this;
		act = this;
		// 字符输入框
		mEdit = findViewById(R.id.m_edit_text);
		// The view itself does not take focus. Text is entered through KeyboardUtil bound to
		// R.id.keyboard_view, and its buffer is what gets submitted.
		mEdit.setFocusable(false);
		// 获取KeyboardUtil对象
		keyboardUtil = new KeyboardUtil(act, ctx, mEdit, R.id.keyboard_view);
		// 弹出键盘
		keyboardUtil.showKeyboard();
		exitBt = findViewById(R.id.comment_page_back_bt);
		submitBt = findViewById(R.id.comment_submit_bt_id);
		submitWaitingBar = findViewById(R.id.comment_wating_bar);
		
		exitBt.setOnClickListener(this);
		submitBt.setOnClickListener(this);
		
		// The manager stores each submitted comment locally in LocalTask.onPreExecute.
		manager = new CommentManager(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 消除光标线程
		if (mEdit != null) {
			mEdit.destroyCursor();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_page_back_bt:
			finish();
			break;
		case R.id.comment_submit_bt_id:	
			if (AppApplication.isNetworkConnected()) {
				UserDao dao = new UserDao(this);
				UserBean user = dao.getUser();
				// No stored user means no registration yet. The registration page opens, nothing
				// is sent, and the text stays in the editor.
				if (user == null) {
					// Start Register Page
					Intent intent = new Intent(this, RegisterPageActivity.class);
					startActivity(intent);
				} else {
					// The trimmed text is what gets checked and sent. For example, "  ab  "
					// becomes "ab", length 2.
					String content = keyboardUtil.getStringTemp().trim();
					if (content.length() == 0) {
						AlertUtil.hasSendSMSM(this, "\u1830\u1821\u1833\u182c\u1822\u182d\u1833\u1821\u182f\u202f\u1822\u1836\u1821\u1828 \u182c\u1824\u182a\u1822\u1836\u1820\u182f\u1834\u1820\u182d\u1820\u1837\u1820\u1822", false);
					} else if (content.length() >= 1000) {
						AlertUtil.hasSendSMSM(this, " \u1826\u1830\u1826\u182d\u202f\u1824\u1828 \u1832\u1823\u182d\u180e\u1820 \u182c\u1821\u1832\u1826\u1837\u1821\u182a\u1821\u1802 \u182c\u1820\u1830\u1824\u182d\u1820\u1837\u1820\u1822", false);
					} else {
						// 发布评论
						new LocalTask(content).execute();
					}
				}
			} else {
				AlertUtil.showToastNoNetworkM(this);
			}
			break;
		}

	}
	
	private class LocalTask extends AsyncTask<String, Integer, String>{

		
		/**
		 * Captured at construction, so the task sends the text as it was when submit was pressed.
		 */
		private String content;
		
		public LocalTask(String content) {
			this.content = content;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			submitWaitingBar.setVisibility(View.VISIBLE);
			// 数据库保存评论
			CommentBean comment = new CommentBean(content, currentNewsId);
			// The comment is saved locally on the UI thread before the request starts, whatever
			// the request's outcome.
			manager.saveComment(comment);
		}
		
		@Override
		protected String doInBackground(String... params) {
			String json = "";
			try {
				// Encoding as UTF-8 keeps spaces, ampersands and non-Latin text inside one query
				// value. The news id and the mobile number are inserted unencoded.
				String commentsStr = URLEncoder.encode(content, "UTF-8");
				UserDao dao = new UserDao(CommentActivity.this);
				// onClick already found a stored user before starting this task, so getMobile is
				// read from that same record here.
				UserBean user = dao.getUser();
				HttpDownloader httpDownloader = new HttpDownloader();
				String urlStr = "http://www.news-server.example:8089/xhs/comment/setNewsComment.htm?newsId="
						+ currentNewsId + "&content=" + commentsStr + "&commentUser=" + user.getMobile();
				json = httpDownloader.download(urlStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If encoding fails this returns "", which onPostExecute handles through the
			// JSONException branch as a failure.
			return json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			submitWaitingBar.setVisibility(View.GONE);
			try {
				JSONObject mJsonObject = new JSONObject(result);
				String status = mJsonObject.getString("status");
				// Only the string "1" counts as success, which shows the message and closes the
				// page. Any other value keeps the page open with the failure message.
				if (status.equals("1")) {
					AlertUtil.hasSendSMSM(CommentActivity.this, "\u1830\u1821\u1833\u182c\u1822\u182d\u1833\u1821\u182f \u1832\u1824\u1830\u1822\u1836\u1820\u1835\u1824 \u182a\u1820\u1837\u1820\u1835\u1820\u1822", false);
					CommentActivity.this.finish();
				} else {
					AlertUtil.hasSendSMSM(CommentActivity.this, "\u182a\u1824\u1837\u1824\u182d\u1824 \u182d\u1820\u1837\u1834\u1820\u1822", false);
				}
			} catch (JSONException e) {
				// A response with no "status" field, or an empty one from a failed download, lands
				// here and shows the same failure message as a non-"1" status.
				e.printStackTrace();
				AlertUtil.hasSendSMSM(CommentActivity.this, "\u182a\u1824\u1837\u1824\u182d\u1824 \u182d\u1820\u1837\u1834\u1820\u1822", false);
			}
		}
	}
	
}
