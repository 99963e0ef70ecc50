/*
 * Shows one survey question in a WebView and submits the chosen answers. onCreate starts LoadData
 * on a worker thread, which downloads the question by questionId and hands the parsed QuestionBean
 * back through its Handler half to init. init stores the bean and loads a local HTML page that
 * calls back into Java through the QuestionToHtml bridge, registered as "contect". The page pulls
 * the title and the answer markup from that bean, and the submit button runs the page's check()
 * script. Chosen ids come back through setAnsId, which either opens registration or sends the
 * answer on another thread and closes the activity once the server accepts it.
 */
package com.vellafen.xinhuanews.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.bean.QuestionAnsBean;
import com.vellafen.xinhuanews.bean.QuestionBean;
import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.dao.UserDao;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.JsonUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import java.util.List;

public class QuestionActivity extends Activity {
	/**
	 * Read from the "questionId" extra and used in both the load URL and the submit URL.
	 */
	private String questionId;
	private WebView questionContent;
	private ImageView backBt, submitQuestionBt;
	/**
	 * Set only by init, which also loads the page, so the page is loaded only after the bean is
	 * present.
	 */
	private QuestionBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		questionId = getIntent().getStringExtra("questionId");
		backBt = findViewById(R.id.question_content_back_bt);
		backBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		submitQuestionBt = findViewById(R.id.submit_question);
		submitQuestionBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// questionContent stays null until init runs, so taps before the question has
				// loaded are ignored.
				if (questionContent != null) {
					questionContent.loadUrl("javascript:check()");
				}

			}
		});
		if (AppApplication.isNetworkConnected()) {
			// LoadData is built here on the main thread, so its Handler half delivers the result
			// to the main thread while run executes on the new thread.
			Thread loadDataThread = new Thread(new LoadData());
			loadDataThread.start();
		} else {
			AlertUtil.showToastNoNetworkM(this);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(QuestionBean bean) {
		this.bean = bean;
		questionContent = findViewById(R.id.question_webview);
		questionContent.getSettings().setJavaScriptEnabled(true);
		// Exposes QuestionToHtml to the page's JavaScript as "contect"; JavaScript is enabled on
		// the line before so the page can use the bridge.
		questionContent.addJavascriptInterface(new QuestionToHtml(), "contect");
		questionContent.loadUrl("file:///android_asset/question.html");
	}

	public class QuestionToHtml {
		@JavascriptInterface
		public String getTitle() {
			return MongolianConverter.convert(bean.getVqtQuestion());
		}

		@JavascriptInterface
		public String getAnswer() {
			List<QuestionAnsBean> answers = bean.getAnswers();
			StringBuilder builder = new StringBuilder();
			// A VqtIsSingle of 1 gives radio inputs sharing the name 'item', so only one can be
			// chosen; any other value gives checkboxes.
			boolean isRadio = bean.getVqtIsSingle() == 1;
			for (QuestionAnsBean ans : answers) {
				// The answer id fills the input's id and value and the label's for, so tapping the
				// label toggles the input; a single-choice answer with id 7 and text Yes becomes
				// <li><input type='radio' name='item' id='7' value='7'><label for='7'
				// onclick='#'>Yes</label></li>.
				String tmp = "<li><input type='%1' name='item' id='%2' value='%3'><label for='%4' onclick='#'>%5</label></li>";
				tmp = tmp.replace("%1", isRadio ? "radio" : "checkbox");
				// Id and text are HTML-escaped so quotes or angle brackets in them cannot break
				// the attribute or element.
				String answerId = TextUtils.htmlEncode(ans.getAnswerId());
				tmp = tmp.replace("%2", answerId);
				tmp = tmp.replace("%3", answerId);
				tmp = tmp.replace("%4", answerId);
				tmp = tmp.replace("%5", TextUtils.htmlEncode(ans.getVasAnswer()));
				builder.append(tmp);
			}
			return MongolianConverter.convert(builder.toString());
		}

		/**
		 * Called by the page with the selected answer ids; a stored user is needed because its
		 * mobile number goes into the request.
		 */
		@JavascriptInterface
		public void setAnsId(String ids) {
			System.out.println(ids);
			UserDao userDao = new UserDao(QuestionActivity.this);
			UserBean user = userDao.getUser();
			if (user != null) {
				String url = "http://www.news-server.example:8089/xhs/people/setPeopleAnswer.htm?questionId=%1&mobile=%2&answerId=%3";
				url = url.replace("%1", questionId);
				url = url.replace("%2", user.getMobile()).replace("%3", ids);
				// Ids ending in a comma leave a trailing comma at the end of the URL, which is cut
				// off: ids "3,5," give ...answerId=3,5.
				if (url.endsWith(",")) {
					url = url.substring(0, url.length() - 1);
				}
				Thread submitAnsT = new Thread(new SubmitAnswerObject(url));
				submitAnsT.start();
				System.out.println("question submit url = " + url);
			} else {
				// With no stored user, registration opens and nothing is sent.
				Intent intent = new Intent(QuestionActivity.this, RegisterPageActivity.class);
				startActivity(intent);
			}
		}

		private class SubmitAnswerObject extends Handler implements Runnable {
			private String urlStr;

			public SubmitAnswerObject(String urlStr) {
				super();
				this.urlStr = urlStr;
			}

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int status = msg.what;
				// Code 1 from isAnswerCommited means accepted: the success alert shows, and
				// message 2 follows a second later to close the activity.
				if (status == 1) {
					String alertText = "\u1832\u1824\u1831\u1822\u1836\u1820\u1835\u1824 \u182a\u1820\u1837\u1820\u1835\u1820\u1822\u1803";
					AlertUtil.hasSendSMSM(QuestionActivity.this, alertText, true);
					this.sendEmptyMessageDelayed(2, 1000);
				} else if (status == 2) {
					finish();
				} else {
					// Any code other than 1 or 2 shows the failure alert and leaves the page open,
					// so the answer can be submitted again.
					String alertText = "\u1832\u1824\u1831\u1822\u1836\u1820\u1835\u1824 \u1833\u1821\u1822\u182f\u1826\u182d\u1830\u1821\u1828 \u1826\u182d\u1821\u1822\u1803";
					AlertUtil.hasSendSMSM(QuestionActivity.this, alertText, false);
				}

			}

			@Override
			public void run() {
				String json = new HttpDownloader().download(urlStr);
				Message msg = new Message();
				msg.what = JsonUtil.isAnswerCommited(json);
				sendMessage(msg);
			}

		}
	}

	/**
	 * Downloads the question on a worker thread, then on the Handler's thread passes the parsed
	 * bean to init.
	 */
	private class LoadData extends Handler implements Runnable {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			QuestionBean bean = (QuestionBean) msg.obj;
			init(bean);
		}

		@Override
		public void run() {
			String url = "http://www.news-server.example:8089/xhs/question/getQuestionById.htm?questionId=" + questionId;
			String json = new HttpDownloader().download(url);
			Message msg = new Message();
			msg.obj = JsonUtil.getQuestionBean(json);
			sendMessage(msg);
		}

	}
}
