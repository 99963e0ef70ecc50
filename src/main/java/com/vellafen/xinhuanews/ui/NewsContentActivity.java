/*
 * Shows one news article, looked up by the news_id extra, as vertical Mongolian HTML in a WebView,
 * with buttons to favourite it, write a comment and list all comments. When a network is up,
 * onCreate downloads the article with LoadContentTask; otherwise it falls back to the copy saved
 * in favourites. Either path fills content and then calls showContent. The favourite button
 * toggles the saved copy through NewsBeanManager and needs content to be loaded first. onResume
 * refreshes the comment count on the all-comments button each time the page comes back into view.
 */
package com.vellafen.xinhuanews.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellafen.xinhuanews.R;
import com.vellafen.xinhuanews.app.AppApplication;
import com.vellafen.xinhuanews.bean.NewsBeanManager;
import com.vellafen.xinhuanews.bean.NewsContentBean;
import com.vellafen.xinhuanews.bean.NewsContentCatalogBean;
import com.vellafen.xinhuanews.common.XinhuaConstant;
import com.vellafen.xinhuanews.net.HttpDownloader;
import com.vellafen.xinhuanews.util.AlertUtil;
import com.vellafen.xinhuanews.util.JsonUtil;
import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

/**
 * 新闻内容页面: the article, favourite, write a comment and all comments.
 */
public class NewsContentActivity extends Activity implements OnClickListener {
	/**
	 * The vertical style of FocusGalleryAdapter, for the whole article.
	 */
	private static final String CSS = "<style type='text/css'>@font-face {font-family: 'mw';"
			+ " src: url('file:///android_asset/www/fonts/MongolianWhite.ttf') format('truetype');}"
			+ "body { margin: 8px; font-family: mw; -webkit-text-orientation: sideways-right;"
			+ " -webkit-writing-mode: vertical-lr; writing-mode: vertical-lr; }</style>";

	/**
	 * Key of the article in every server call, favourite lookup and extra passed on; null if the
	 * intent carries no news_id.
	 */
	private String newsId;
	/**
	 * Read from the isFromJPush extra, false when absent; it decides whether back opens
	 * MainActivity.
	 */
	private boolean isFromJPush;
	/**
	 * Null until the article arrives from the server or favourites; the favourite button does
	 * nothing while it is null.
	 */
	private NewsContentBean content;
	private NewsBeanManager manager;
	private WebView contentWebView;
	private ImageView favoriteBt;
	private TextView allCommentsBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news_content);
		newsId = getIntent().getStringExtra("news_id");
		isFromJPush = getIntent().getBooleanExtra("isFromJPush", false);
		manager = NewsBeanManager.getManager(this);

		contentWebView = findViewById(R.id.news_content_webview);
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		favoriteBt = findViewById(R.id.news_content_favorite_bt);
		allCommentsBt = findViewById(R.id.news_content_all_comments_bt);
		findViewById(R.id.news_content_back_bt).setOnClickListener(this);
		findViewById(R.id.news_content_comment_bt).setOnClickListener(this);
		favoriteBt.setOnClickListener(this);
		allCommentsBt.setOnClickListener(this);
		// The icon is set before any content arrives, from whether this id is already stored as a
		// favourite.
		showFavoriteState();

		if (AppApplication.isNetworkConnected()) {
			new LoadContentTask().execute();
		} else {
			// Offline, only an article saved as a favourite can be shown; without one the page
			// stays empty and a toast reports that there is no network.
			content = manager.findFromFavorite(newsId);
			if (content != null) {
				showContent();
			} else {
				AlertUtil.showToastNoNetworkM(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs here rather than in onCreate, so the count also updates after returning from
		// CommentActivity or AllCommentsActivity.
		if (AppApplication.isNetworkConnected()) {
			new CommentCountTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_content_back_bt:
			if (isFromJPush) {
				// a notification opens this page with nothing beneath it
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
			break;
		case R.id.news_content_favorite_bt:
			if (content == null) {
				break;
			}
			// The stored state, not the icon, decides the toggle: an article not yet saved is
			// added, and a saved one is removed.
			if (manager.findFromFavorite(newsId) == null) {
				manager.addToFavorite(content);
			} else {
				manager.deleteFromFavorite(newsId);
			}
			showFavoriteState();
			break;
		case R.id.news_content_comment_bt:
			startWithNewsId(CommentActivity.class);
			break;
		case R.id.news_content_all_comments_bt:
			startWithNewsId(AllCommentsActivity.class);
			break;
		}
	}

	private void startWithNewsId(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		// Both target pages receive the id under the same news_id key that this page reads.
		intent.putExtra("news_id", newsId);
		startActivity(intent);
	}

	private void showFavoriteState() {
		favoriteBt.setImageResource(manager.findFromFavorite(newsId) == null ? R.mipmap.icon_favorite
				: R.mipmap.icon_favorite_active);
	}

	private void showContent() {
		StringBuilder html = new StringBuilder(CSS).append("<body><h3>").append(content.getNewsTitle())
				.append("</h3><p>").append(content.getNewsReleaseDate()).append("</p>");
		if (content.getCatalogs() != null) {
			for (NewsContentCatalogBean catalog : content.getCatalogs()) {
				html.append("<p>").append(catalog.getNctCatelogName()).append(": ")
						.append(catalog.getNctCateLogValue()).append("</p>");
			}
		}
		html.append("<div>").append(content.getNewsContent()).append("</div></body>");
		// The whole HTML goes through the converter, which changes only Mongolian letters, so
		// tags, CSS and other text keep their characters and the length is unchanged.
		contentWebView.loadDataWithBaseURL(null, MongolianConverter.convert(html.toString()), "text/html",
				"utf-8", null);
	}

	private class LoadContentTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and asks the server for this one article by appending its
			// id to the content address.
			return new HttpDownloader().download(XinhuaConstant.NEWS_CONTENT_BY_ID + newsId);
		}

		@Override
		protected void onPostExecute(String result) {
			// Back on the main thread, the parsed article replaces content before the WebView is
			// filled.
			content = JsonUtil.getNewsContent(result);
			showContent();
		}
	}

	private class CommentCountTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return new HttpDownloader().download(XinhuaConstant.GET_COMMENT_COUNT + newsId);
		}

		@Override
		protected void onPostExecute(String result) {
			// The count parsed from the server's reply becomes the button's text.
			allCommentsBt.setText(String.valueOf(JsonUtil.getCommentCountOfOneNews(result)));
		}
	}
}
