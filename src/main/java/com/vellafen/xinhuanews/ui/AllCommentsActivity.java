/*
 * Shows a news item's comments in a WebView page loaded from the app assets, with paging driven by
 * that page's JavaScript. The page calls loadData with a page index, and the handler turns that
 * call into a LocalTask on the UI thread. The task downloads that page of comments, stores its
 * "rows" array in dataList, and calls addItem so the page reads the rows back through getDataList.
 * Once the server's currentPage reaches totalPage, the page is told there is no next page.
 */
package com.vellafen.xinhuanews.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class AllCommentsActivity extends Activity {

	private WebView commentlistView;
	private String currentNewsId;
	/**
	 * Written by loadData from the page and read by the background download. It starts at 0.
	 */
	int currentPageIndex = 0;
	private ProgressBar progressBar;
	/**
	 * JavaScript interface methods run off the UI thread, and AsyncTask.execute must be called on
	 * it. So loadData only sends a message, and the task starts here on the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// run on UI thread
			new LocalTask().execute();
		}
	};
	
	/**
	 * Each download replaces this array, so it holds only the most recently fetched page of rows.
	 */
	JSONArray dataList = new JSONArray();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_comments);
		
		currentNewsId = getIntent().getStringExtra("news_id");
		progressBar = findViewById(R.id.id_all_comment_loading_bar);
		commentlistView = findViewById(R.id.id_all_comment_webview);
		WebSettings wSet = commentlistView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setDefaultTextEncodingName("UTF-8");
		commentlistView.clearCache(true);
		commentlistView.clearHistory();
		commentlistView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press so the WebView's own long-press handling
				// does not start.
				return true;
			}
		});
		// "JavaScriptInterface" is the object name the asset page uses to call getDataList and
		// loadData.
		commentlistView.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");
		commentlistView.loadUrl("file:///android_asset/www/commentList.html");
		
		findViewById(R.id.all_comments_back_bt).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 返回到新闻页面
				AllCommentsActivity.this.finish();
			}
		});
		
	}
	
	private class WebViewActionCallback {

		// WebView获取评论数据
		@JavascriptInterface
		public String getDataList(){
			return dataList.toString();
		}
		
		// WebView加载评论数据
		@JavascriptInterface
		public void loadData(String pageIndex) {
			// A non-numeric index throws NumberFormatException here, before any message is sent.
			currentPageIndex = Integer.parseInt(pageIndex);
			handler.sendEmptyMessage(0);
		}
		
	}
	
	/**
	 * 获取评论列表
	 *
	 */
	private class LocalTask extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			return new HttpDownloader().download("http://www.news-server.example:8089/xhs/comment/getNewsComment.htm?newsId="
					+ currentNewsId + "&startIndex=" + currentPageIndex);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject myJsonObject = new JSONObject(result);
				dataList = myJsonObject.getJSONArray("rows");
				// dataList is replaced before addItem runs, so the page's call to getDataList sees
				// the new rows.
				commentlistView.loadUrl("javascript:addItem();");
				String totalPage = myJsonObject.getString("totalPage");
				String currentPage = myJsonObject.getString("currentPage");
				
				int total = Integer.parseInt(totalPage);
				int current = Integer.parseInt(currentPage);
				// Example: totalPage "3" and currentPage "3" give 3 <= 3, so noNextPage runs. With
				// currentPage "2" nothing more happens, and the page can ask for the next index.
				if (total <= current) {
					commentlistView.loadUrl("javascript:noNextPage();");
				}
		    } catch (Exception e) {
		            // A failed download returns "", and new JSONObject("") throws, so a network
		            // failure ends up here and shows the no-network toast.
		            e.printStackTrace();
		            AlertUtil.showToastNoNetworkM(AllCommentsActivity.this);
		    } finally {
				// The bar is hidden on both success and failure.
				progressBar.setVisibility(View.GONE);
		    }
			
		}
	}
	
	
}
