/*
 * Shows an update prompt and, once the user accepts, downloads an APK into the public Downloads
 * folder while a progress bar tracks the bytes received. An optional title and message come in as
 * intent extras. doAction either cancels with RESPONSE_CODE_CANCEL, or swaps the dialog panel for
 * the progress panel and starts LocalTask. LocalTask prepares the file on the UI thread, streams
 * it in the background, and on success opens the package installer and kills the app process;
 * otherwise it returns RESPONSE_CODE_FAILURE and finishes.
 */
package com.vellafen.xinhuanews.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellafen.xinhuanews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 进度条界面
 * 
 */
public class ProgressView extends Activity {
	private LinearLayout dialogLinear;
	private LinearLayout progressLinear;
	private ProgressBar progressBar;

	private TextView titleView;
	private TextView messageView;
	private View titleLine;

	private LocalTask localTask;

	/**
	 * View tags that doAction parses to tell the cancel and update actions apart.
	 */
	private final int TAG_CANCEL = 10000;
	private final int TAG_UPDATE = 20000;

	public final static int RESPONSE_CODE_CANCEL = 100;
	public final static int RESPONSE_CODE_ISOK = 200;
	public final static int RESPONSE_CODE_FAILURE = 300;
	public final static int RESPONSE_CODE_OVER = 400;
	/**
	 * Extra keys read in onCreate; a missing key leaves that view as the layout defines it.
	 */
	public final static String KEY_FOR_TITLE = "title";
	public final static String KEY_FOR_MESSAGE = "message";

	private final String FILE_NAME = "xinhuanews.apk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress);

		titleView = findViewById(R.id.id_progress_title_textview);
		titleLine = findViewById(R.id.id_progress_line_view);
		messageView = findViewById(R.id.id_progress_message_textview);

		dialogLinear = findViewById(R.id.id_progress_dialog_linearlayout);
		progressLinear = findViewById(R.id.id_progress_progress_linearlayout);

		progressBar = findViewById(R.id.id_progress_progress_bar);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String title = bundle.getString(KEY_FOR_TITLE);
			if (title != null) {
				setTitle(title);
			}
			String message = bundle.getString(KEY_FOR_MESSAGE);
			if (message != null) {
				messageView.setText(message);
			}
		}
	}

	private void setTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleLine.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	/**
	 * The clicked view's tag must hold a number as text: 10000 cancels, 20000 starts the download,
	 * any other number does nothing, and a missing or non-numeric tag throws.
	 */
	public void doAction(View v) {
		switch (Integer.parseInt(v.getTag().toString())) {
		case TAG_CANCEL:
			setResult(RESPONSE_CODE_CANCEL, null);
			if (localTask != null && localTask.isRunning) {
				localTask.cancel(true);
			}
			finish();
			break;

		case TAG_UPDATE:
			dialogLinear.setVisibility(View.GONE);
			progressLinear.setVisibility(View.VISIBLE);
			localTask = new LocalTask();
			localTask.execute();
			break;

		}
	}

	/**
	 * With the back key ignored, the screen closes only through the cancel action or when
	 * LocalTask finishes.
	 */
	@Override
	public void onBackPressed() {
		// 禁止返回键操作
	}

	/**
	 * Raw AsyncTask, so progress values and the result travel as Object; the result is the string
	 * success or failure.
	 */
	private class LocalTask extends AsyncTask {
		private StringBuffer downloadPath = null;
		private File apkFile = null;
		private boolean isRunning = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// isRunning becomes true only after every step here succeeds; if one throws, it stays
			// false, so the download loop exits and onPostExecute reports failure.
			try {
				File down = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				downloadPath = new StringBuffer(down.getAbsolutePath())
						.append(File.separator);
				downloadPath.append(FILE_NAME);

				apkFile = new File(downloadPath.toString());
				if (apkFile.exists()) {
					apkFile.delete();
				}
				apkFile.createNewFile();

				setIsRunning(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			// The installer is launched only when the download returned success and the task was
			// still marked running.
			if ("success".equals(object.toString()) && isRunning) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());

				setResult(RESPONSE_CODE_OVER, null);
			} else {
				setResult(RESPONSE_CODE_FAILURE, null);
			}
			setIsRunning(false);
			finish();
		}

		@Override
		protected Object doInBackground(Object... params) {
			OutputStream fileOutputStream = null;
			HttpURLConnection conn = null;
			InputStream inputStream = null;
			boolean failed = false;
			try {
				URL url = new URL(
						"https://downloads.example:8089/xhs/apk/update.apk");
				conn = (HttpURLConnection) url.openConnection();
				// getContentLength returns -1 when the server sends no length; that value still
				// becomes the progress bar's maximum.
				int fileSize = conn.getContentLength();
				inputStream = conn.getInputStream();

				fileOutputStream = new FileOutputStream(apkFile);
				// read() runs before the isRunning and isCancelled() checks, so after a cancel one
				// more chunk is read and dropped. A 1,000-byte body needs at least 16 reads of up
				// to 64 bytes, publishing counts up to 1000.
				byte[] buffer = new byte[64];
				int length = -1;
				int counts = 0;
				while ((length = inputStream.read(buffer)) != -1
						&& isRunning && !isCancelled()) {
					fileOutputStream.write(buffer, 0, length);
					counts += length;
					publishProgress(fileSize, counts);
				}
				// 传输完成
				fileOutputStream.flush();
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
				failed = true;
			} catch (IOException ie) {
				ie.printStackTrace();
				failed = true;
			} catch (RuntimeException | Error e) {
				// 异常时先关闭文件再抛出
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException ie) {
					ie.printStackTrace();
				}
				throw e;
			}

			// A loop stopped by cancel still returns success, but AsyncTask then calls onCancelled
			// instead of onPostExecute; an error while closing turns the result into failure.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				return failed ? "failure" : "success";
			} catch (IOException ie) {
				ie.printStackTrace();
				return "failure";
			}
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			super.onProgressUpdate(values);
			progressBar.setMax(Integer.parseInt(values[0].toString()));
			progressBar.setProgress(Integer.parseInt(values[1].toString()));
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			isRunning = false;
		}

		public boolean isRunning() {
			return isRunning;
		}

		public void setIsRunning(boolean isRunning) {
			this.isRunning = isRunning;
		}
	}
}
