/*
 * Shows paged search results inside a local HTML page. The page calls loadData on the
 * WebViewActionCallback bridge with a page index, which stores the index and messages
 * localHandler, and that handler runs LocalTask from the main thread. LocalTask downloads one page
 * of results for the URL-encoded keyword and keeps its rows in currentNewsList. It then calls the
 * page's addItem() script, and also noNextPage() once the last page is reached. The page reads the
 * rows back through getDataList and opens an article through toNewsDetail.
 */
package com.vellafen.xinhuanews.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultActivity extends Activity {
	private String keyWord;
	private ProgressBar progressBar;
	private WebView contentWebView;
	/**
	 * Holds the rows of the latest page only; each response replaces it.
	 */
	private JSONArray currentNewsList = null;
	/**
	 * Written by the bridge and read on LocalTask's worker thread when it builds the URL.
	 */
	int currentPageIndex = 0;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);
		keyWord = getIntent().getStringExtra("key");
		progressBar = findViewById(R.id.search_result_loading_bar);
		contentWebView = findViewById(R.id.search_result_list_view);
		WebSettings wSet = contentWebView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setDefaultTextEncodingName("UTF-8");
		// Drops cached pages, including disk files, and the back history, so each visit starts
		// fresh.
		contentWebView.clearCache(true);
		contentWebView.clearHistory();
		contentWebView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Returning true consumes long presses, so the WebView's default long-press
				// handling does not start.
				return true;
			}
		});

		contentWebView.addJavascriptInterface(new WebViewActionCallback(), "JavaScriptInterface");
		contentWebView.loadUrl("file:///android_asset/www/search.html");
		findViewById(R.id.back_bt_search_result).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private class LocalTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Encoding keeps spaces and non-ASCII text in the keyword valid inside the query
				// string.
				String encodedKey = URLEncoder.encode(keyWord, "UTF-8");
				String url = "http://www.news-server.example:8089/xhs/news/getNewsHome.htm" + "?key=" + encodedKey + "&startIndex=" + currentPageIndex;
				result = new HttpDownloader().download(url);
				System.out.println(result);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result from a failed download skips all page updates.
			if (result != null) {
				try {
					JSONObject myJsonObject = new JSONObject(result);
					currentNewsList = myJsonObject.getJSONArray("rows");
					contentWebView.loadUrl("javascript:addItem();");
					String totalPage = myJsonObject.getString("totalPage");
					String currentPage = myJsonObject.getString("currentPage");

					int total = Integer.parseInt(totalPage);
					int current = Integer.parseInt(currentPage);
					// Page counts come from the response: totalPage "3" with currentPage "3" means
					// no further page, so the page is told to stop asking for more.
					if (total <= current) {
						contentWebView.loadUrl("javascript:noNextPage();");
					}
				} catch (Exception e) {
					// A body that is not JSON or lacks these fields is reported with the
					// no-network toast.
					e.printStackTrace();
					AlertUtil.showToastNoNetworkM(SearchResultActivity.this);
				} finally {
					// The bar is hidden whether parsing succeeds or fails.
					progressBar.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages are handled there and
	 * LocalTask is started from that thread.
	 */
	private Handler localHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new LocalTask().execute();
		}
	};

	public class WebViewActionCallback {

		/**
		 * load From server
		 * 
		 * @param pageIndex
		 *            from web view
		 */
		@JavascriptInterface
		public void loadData(String pageIndex) {
			if (AppApplication.isNetworkConnected()) {
				// A non-numeric index throws NumberFormatException here, before any request is
				// made.
				currentPageIndex = Integer.parseInt(pageIndex);
				localHandler.sendEmptyMessage(0);
			} else {
				AlertUtil.showToastNoNetworkM(SearchResultActivity.this);
			}
		}

		/**
		 * init js will call this method
		 */
		@JavascriptInterface
		public String getDataList() {
			// Returns the rows from the last successful load as a JSON array string.
			return currentNewsList.toString();
		}

		@JavascriptInterface
		public void toNewsDetail(String newsId) {
			Intent intent = new Intent(SearchResultActivity.this, NewsContentActivity.class);
			// The article screen receives the id under the "news_id" extra.
			intent.putExtra("news_id", newsId);
			startActivity(intent);
		}
	}
}
