/*
 * Opens the xinhuanet.db SQLite database at version 1 and, when the file is first created, builds
 * six tables: subscribe, news_list, user, comment, FAVORITE and state. The DAOs build their
 * queries from the string constants here, so renaming a constant changes both the schema of new
 * databases and every query that uses it, while an existing database keeps its old columns.
 * onUpgrade does nothing, so raising VERSION alone alters no existing table.
 */
package com.vellafen.xinhuanews.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlHelper extends SQLiteOpenHelper {

	/**
	 * 创建一个名为xinhuanet.db的数据库
	 */
	public static final int VERSION = 1;
	public static final String DB_NAME = "xinhuanet.db";

	/**
	 * NAME and ORDERID hold the same strings as NCM_NAME and NCM_ORDER_NUMBER, while SELECTED
	 * differs from NCM_IS_SELECTED.
	 */
	public static final String ID_CHANNEL = "id";
	public static final String NAME = "ncm_name";
	public static final String SELECTED = "ncm_isSelect";
	public static final String ORDERID = "ncm_order_number";
	public static final String TABLE_CHANNEL = "COLUMN";
	public static final String TABLE_NEWS_LIST = "news_list";
	public static final String TABLE_STATE = "state";

	public static final String ID = "id";
	public static final String NEWS_ID = "news_id";
	public static final String NEWS_TITLE = "news_title";
	public static final String NEWS_SMALL_ICON = "news_small_icon";
	public static final String NEWS_BIG_ICON = "news_big_icon";
	public static final String NEWS_RECOMMONDED = "news_recommonded";
	public static final String NEWS_RELEASE_DATE = "news_release_date";

	public static final String NCM_ID = "ncm_id";
	public static final String NCM_NAME = "ncm_name";
	public static final String NCM_COUNT = "cnm_count";
	public static final String NCM_CREATE_DATE = "ncm_create_date";
	public static final String NCM_ORDER_NUMBER = "ncm_order_number";
	public static final String NCM_IS_USER_SELECTED = "ncm_is_user_selected";
	public static final String NCM_IS_SELECTED = "ncm_is_selected";

	public static final String TABLE_SUBSCRIBE = "subscribe";

	// user表
	public static final String TABLE_USER = "user";
	public static final String USER_ID = "id";
	public static final String USER_MOBILE = "mobile";
	public static final String USER_NICKNAME = "nickName";
	public static final String USER_CHECKCODE = "checkCode";
	public static final String USER_CREATEDATE = "createDate";

	// 评论表
	public static final String TABLE_COMMENT = "comment";
	public static final String COMMENT_ID = "id";
	public static final String COMMENT_CONTENT = "comment_content";
	public static final String COMMENT_NEWS_ID = "news_id";
	public static final String COMMENT_CREATE_DATE = "comment_createDate";

	// 收藏表
	public static final String TABLE_FAVORITE = "FAVORITE";
	public static final String FAVORITE_ID = "id";
	public static final String FAVORITE_NEWS_ID = "news_id";
	public static final String FAVORITE_TITLE = "news_title";
	public static final String FAVORITE_RELEASE_DATE = "news_releaseDate";
	public static final String FAVORITE_CATALOG = "news_catalog";
	public static final String FAVORITE_CONTENT = "news_content";
	public static final String FAVORITE_IS_AUDIO = "news_isAudioFile";
	public static final String FAVORITE_AUDIO_FILE_PATH = "news_audioFilePath";
	
	//阅读状态
	public static final String READ_STATE="read_state";
	public static final String NEWS_READ_STATE="news_read_state";
	
	public MySqlHelper(Context context) {
		// SQLiteOpenHelper opens the file on the first getReadableDatabase or getWritableDatabase
		// call and runs onCreate at that point if the file does not exist yet.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts single-quoted names as identifiers in a column definition. VARCHAR(n)
		// gets TEXT affinity and its length is not enforced, so a 2000-character title still fits
		// the VARCHAR(1000) column.
		String sqlFavorite = "create table if not exists '"
				+ TABLE_FAVORITE
				+ "' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
				+ "'"
				+ FAVORITE_NEWS_ID
				+ "' VARCHAR(50),"
				+ "'"
				+ FAVORITE_TITLE
				+ "' VARCHAR(1000),"
				+ "'"
				+ FAVORITE_RELEASE_DATE
				+ "' VARCHAR(30),"
				+ "'"
				+ FAVORITE_CATALOG
				+ "' text,"
				+ "'"
				+ FAVORITE_CONTENT
				+ "' text,"
				+ "'"
				+ FAVORITE_IS_AUDIO
				+ "' INTEGER,"
				+ "'"
				+ FAVORITE_AUDIO_FILE_PATH
				+ "' VARCHAR(1000))";
		// This statement has no IF NOT EXISTS, but onCreate runs only on a new file. The type name
		// Date matches none of SQLite's affinity keywords, so createDate gets NUMERIC affinity:
		// "15" is stored as the integer 15, while "abc" stays text.
		String sqlUser = "CREATE TABLE '" + TABLE_USER
				+ "' ('id' INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
				+ "'" + USER_MOBILE + "' VARCHAR(50)," + "'" + USER_NICKNAME
				+ "' VARCHAR(500)," + "'" + USER_CHECKCODE + "' text," + "'"
				+ USER_CREATEDATE + "' Date)";
		String sql = "create table if not exists " + TABLE_NEWS_LIST
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT," + NEWS_ID
				+ " TEXT ," + NEWS_TITLE + " TEXT ," + NEWS_SMALL_ICON
				+ " TEXT ," + NEWS_BIG_ICON + " TEXT ," + NEWS_RECOMMONDED
				+ " INTEGER ," + NEWS_RELEASE_DATE + " TEXT ,"+READ_STATE+" INTEGER)";

		String sqlstate = "create table if not exists " + TABLE_STATE
				+ "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ NEWS_ID + " TEXT )";
		// The key is named _id, the column name Android's CursorAdapter requires. ncm_id has no
		// uniqueness constraint, so duplicate ids can exist, and update and delete by id affect
		// all of them.
		String sql_subscrib = "create table if not exists " + TABLE_SUBSCRIBE
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + NCM_ID
				+ " TEXT , " + NCM_NAME + " TEXT , " + NCM_COUNT
				+ " INTEGER , " + NCM_CREATE_DATE + " TEXT , "
				+ NCM_ORDER_NUMBER + " INTEGER , " + NCM_IS_USER_SELECTED
				+ " INTEGER , " + NCM_IS_SELECTED + " INTEGER)";

		String sql_comment = "create table if not exists " + TABLE_COMMENT
				+ "(" + COMMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COMMENT_CONTENT + " TEXT , "+COMMENT_NEWS_ID+" VARCHAR(50) , "
				+ COMMENT_CREATE_DATE + " VARCHAR(50))";

		// No table references another, so the order of these statements does not matter.
		// SQLiteOpenHelper runs onCreate inside a transaction, so if one statement fails, none of
		// the tables are kept.
		db.execSQL(sql_subscrib);
		db.execSQL(sql);
		db.execSQL(sqlUser);
		db.execSQL(sql_comment);
		db.execSQL(sqlFavorite);
		db.execSQL(sqlstate);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
