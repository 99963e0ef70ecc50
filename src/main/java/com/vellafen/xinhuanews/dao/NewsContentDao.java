/*
 * Stores favourite news articles in the FAVORITE table and reads them back. Every method opens a
 * database from the helper, does one query, insert or delete, and closes it in the same call. The
 * article's catalog list has no column of its own, so saveToFavorite flattens it into one
 * "name:value,name:value" string and getNewsFromFavoriteById splits it back into beans.
 * getFavoriteList returns only id and title per row, and the full article is loaded by id when
 * needed.
 */
package com.vellafen.xinhuanews.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellafen.xinhuanews.bean.NewsContentBean;
import com.vellafen.xinhuanews.bean.NewsContentCatalogBean;
import com.vellafen.xinhuanews.db.MySqlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯收藏操作实现类
 ***/
public class NewsContentDao implements NewsContentDaoInterFace{
	
	private MySqlHelper helper=null;
	public NewsContentDao(Context context){
		helper=new MySqlHelper(context);
	}

	@Override
	public void saveToFavorite(NewsContentBean content) {
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("news_id", content.getNewsId());
		List<NewsContentCatalogBean> news_catalog = content.getCatalogs();
		// Example: catalogs (author, X) and (source, Y) become "author:X,source:Y". Names and
		// values must hold no ',' or ':' for the read side to rebuild the same pairs. A null or
		// empty list stores an empty string.
		StringBuffer newsCatelogStr = new StringBuffer("");
		if (news_catalog != null) {
			int count = news_catalog.size();
			for (int i = 0; i < count; i++) {
				NewsContentCatalogBean bean = news_catalog.get(i);
				newsCatelogStr.append(bean.getNctCatelogName());
				newsCatelogStr.append(":");
				newsCatelogStr.append(bean.getNctCateLogValue());
				if (i < count - 1) {
					newsCatelogStr.append(",");
				}
			}
		}
		values.put("news_catalog", newsCatelogStr.toString());
		values.put("news_content", content.getNewsContent());
		values.put("news_title", content.getNewsTitle());
		values.put("news_title", content.getNewsTitle());
		values.put("news_releaseDate",
				content.getNewsReleaseDate());
		values.put("news_isAudioFile", content.getNewsIsFile());
		values.put("news_audioFilePath",
				content.getNewsFilePath());
		// No uniqueness check happens here, so callers are expected to test isSaved first or the
		// same article can be stored twice.
		database.insert("FAVORITE", null, values);
			database.close();
	}

	@Override
	public List<NewsContentBean> getFavoriteList() {
		SQLiteDatabase database = null;
		NewsContentBean bean = null;
		List<NewsContentBean> beanList = new ArrayList<NewsContentBean>();
		try {
			database = helper.getWritableDatabase();
			// Only id and title are fetched, so the beans in this list leave content, date, audio
			// fields and catalogs unset.
			Cursor cursor = database.query("FAVORITE",
					new String[] { "news_id", "news_title" },
					null, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					bean = new NewsContentBean();
					bean.setNewsId(cursor.getString(cursor.getColumnIndex("news_id")));
					bean.setNewsTitle(cursor.getString(cursor.getColumnIndex("news_title")));
					beanList.add(bean);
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
		return beanList;
	}

	@Override
	public boolean isSaved(String newsId) {
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			Cursor cursor = database.query("FAVORITE",
					new String[] { "news_id" }, "news_id=?",
					new String[] { newsId }, null, null, null,
					null);
			// Any row count above zero means saved.
			int num = cursor.getCount();
			cursor.close();
			if (num == 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return true;
	}

	public int deleteFromFavorite(String newsId) {
		SQLiteDatabase database = helper.getWritableDatabase();
		// Returns the number of rows removed, 0 when the id was not a favourite.
		return database.delete("FAVORITE",
				"news_id=?", new String[] { newsId });
	}

	@Override
	public NewsContentBean getNewsFromFavoriteById(String newsId) {
		NewsContentBean bean = null;
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = helper.getWritableDatabase();
				cursor = database.query("FAVORITE",
						null, "news_id=?",
						new String[] { newsId }, null, null, null, null);
				// Every matching row builds a fresh bean, so with duplicate rows the last one is
				// returned; with no match the result stays null.
				while (cursor != null && cursor.moveToNext()) {
					bean = new NewsContentBean();
					bean.setNewsId(cursor.getString(cursor
							.getColumnIndex("news_id")));
					bean.setNewsContent(cursor.getString(cursor
							.getColumnIndex("news_content")));
					bean.setNewsTitle(cursor.getString(cursor
							.getColumnIndex("news_title")));
					bean.setNewsIsFile(cursor.getInt(cursor
							.getColumnIndex("news_isAudioFile")));
					bean.setNewsReleaseDate(cursor.getString(cursor
							.getColumnIndex("news_releaseDate")));
					bean.setNewsFilePath(cursor.getString(cursor
							.getColumnIndex("news_audioFilePath")));
					String catalogStr = cursor.getString(cursor
							.getColumnIndex("news_catalog"));
					// An empty catalog string leaves the bean's catalogs unset rather than an
					// empty list.
					if (catalogStr != null && !catalogStr.equals("")) {
						List<NewsContentCatalogBean> catalogbeans = new ArrayList<NewsContentCatalogBean>();
						String[] brStr = catalogStr.split(",");
						for (String s : brStr) {
							NewsContentCatalogBean beanCatalog = new NewsContentCatalogBean();
							// The first part becomes the name and the second the value, reversing
							// the format written by saveToFavorite.
							String[] keyValueArr = s.split(":");
							beanCatalog.setNctCatelogName(keyValueArr[0]);
							beanCatalog.setNctCateLogValue(keyValueArr[1]);
							catalogbeans.add(beanCatalog);
						}
						bean.setCatalogs(catalogbeans);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return bean;
	}

}
