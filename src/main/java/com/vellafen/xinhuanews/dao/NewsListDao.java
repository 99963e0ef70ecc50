/*
 * Caches the downloaded news list in the news_list table and records read article ids in the state
 * table. Each method takes its own readable or writable database from the helper and closes it
 * before returning. addNews stores one NewsBean per row, and getNews rebuilds beans from any
 * selection the caller passes. getLatestNewsDate reads the release date of the row with id 1,
 * deleteAllNews clears the cache, and insertReadState with getReadId write and list the read ids.
 */
package com.vellafen.xinhuanews.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.bean.ReadStateBean;
import com.vellafen.xinhuanews.db.MySqlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表接口实现类
 * 
 * **/
public class NewsListDao implements NewsListDaoInterface {
	private MySqlHelper helper = null;

	public NewsListDao(Context context) {
		helper = new MySqlHelper(context);
	}

	@Override
	public boolean addNews(NewsBean item) {
		long value = -1 ;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("news_id", item.getNews_id());
			values.put("news_title", item.getNews_title());
			// The date is stored as its toString() text, and getNews hands that text back
			// unchanged.
			values.put("news_release_date", item.getNews_release_date()
					.toString());
			values.put("news_small_icon", item.getNews_small_icon());
			values.put("news_big_icon", item.getNews_big_icon());
			values.put("news_recommonded", item.getNews_recommonded());
			// The read state is copied into the row, so a cached item keeps whatever state it had
			// when it was added.
			values.put("read_state", item.getReadState());
			value = database.insert("news_list", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		// SQLiteDatabase.insert returns -1 on failure, and value also stays -1 when an exception
		// occurs first, so both cases report false.
		return value == -1?false:true;
	}

	@Override
	public boolean delete(int x) {
		return false;
	}

	@Override
	public List<NewsBean> getNews(String selection, String[] selectionArgs) {
		SQLiteDatabase database = null;
		List<NewsBean> beans = new ArrayList<NewsBean>();
		String sid = "id";
		String snewsId = "news_id";
		String snewsTitle = "news_title";
		String snewsSmallIcon = "news_small_icon";
		String snewsBigIcon = "news_big_icon";
		String snewsRecommended = "news_recommonded";
		String snewsReleaseDate = "news_release_date";
		String sreadState = "read_state";
		try {
			database = helper.getReadableDatabase();
			Cursor cursor = database.query("news_list", null,
					selection, selectionArgs, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column indexes are looked up by name for every row, so changes to the column
					// order do not affect the mapping.
					int id = cursor.getInt(cursor.getColumnIndex(sid));
					String newsId = cursor.getString(cursor
							.getColumnIndex(snewsId));
					String newsTitle = cursor.getString(cursor
							.getColumnIndex(snewsTitle));
					String newsSmallIcon = cursor.getString(cursor
							.getColumnIndex(snewsSmallIcon));
					String newsBigIcon = cursor.getString(cursor
							.getColumnIndex(snewsBigIcon));
					int newsRecommended = cursor.getInt(cursor
							.getColumnIndex(snewsRecommended));
					String newsReleaseDate = cursor.getString(cursor
							.getColumnIndex(snewsReleaseDate));
					int readState = cursor
							.getInt(cursor.getColumnIndex(sreadState));
					NewsBean bean = new NewsBean();
					bean.setId(id);
					bean.setNews_id(newsId);
					bean.setNews_title(newsTitle);
					bean.setNews_small_icon(newsSmallIcon);
					bean.setNews_big_icon(newsBigIcon);
					bean.setNews_recommonded(newsRecommended);
					bean.setNews_release_date(newsReleaseDate);
					bean.setReadState(readState);
					beans.add(bean);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return beans;
	}

	@Override
	public String getLatestNewsDate() {
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.query("news_list",
				new String[] { "news_release_date" },
				"id=?", new String[] { 1 + "" }, null, null,
				null);
		cursor.moveToFirst();
		String date = "";
			if (cursor != null && cursor.getCount() != 0) {
				date = cursor.getString(0);
			}
		cursor.close();
		if (database!=null) {
			database.close();
		}
		return date;
	}

	@Override
	public void deleteAllNews() {
		SQLiteDatabase database =helper.getWritableDatabase();
		// A null where clause removes every row of news_list; the state table of read ids is left
		// untouched.
		database.delete("news_list", null, null);
		if (database!=null) {
			database.close();
		}
	}

	@Override
	public void insertReadState(ReadStateBean bean) {
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only news_id is written; the id column read back by getReadId is filled in by the
		// database.
		values.put("news_id", bean.getNews_id());
		database.insert("state", null, values);
		if (database!=null) {
			database.close();
		}
	}
	@Override
	public List<ReadStateBean> getReadId() {
		List<ReadStateBean> Ids = new ArrayList<ReadStateBean>();
		String sid = "id";
		String snewsId = "news_id";
		SQLiteDatabase database = helper.getReadableDatabase();
		// With no selection this returns every read-state row.
		Cursor cursor = database.query("state", null, null,
				null, null, null, null, null);
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex(sid));
				String newsId = cursor.getString(cursor
						.getColumnIndex(snewsId));
				ReadStateBean readBean  =  new ReadStateBean();
				readBean.setId(id);
				readBean.setNews_id(newsId);
				Ids.add(readBean);
			}
			cursor.close();
		}
		if (database!=null) {
			database.close();
		}
		return Ids;
	}
}
