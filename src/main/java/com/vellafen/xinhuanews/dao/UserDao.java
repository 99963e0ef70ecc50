/*
 * Stores a user's mobile, nickname, check code and create date in the user table and reads them
 * back as a UserBean. saveUser replaces whatever rows exist with the given one, so getUser
 * normally finds at most one row.
 */
package com.vellafen.xinhuanews.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellafen.xinhuanews.bean.UserBean;
import com.vellafen.xinhuanews.db.MySqlHelper;

public class UserDao  implements UserDaoInterface{
	private MySqlHelper helper;
	public UserDao(Context context) {
		helper =new MySqlHelper(context);
	}

	@Override
	public void saveUser(UserBean user) {
		SQLiteDatabase db=null;
		try {
			db =helper.getWritableDatabase();
			// Every existing row is removed before the insert, so after a save the table holds at
			// most the new user.
			db.execSQL("delete from user");
			ContentValues values=new ContentValues();
			values.put(MySqlHelper.USER_MOBILE, user.getMobile());
			values.put(MySqlHelper.USER_NICKNAME, user.getNickName());
			values.put(MySqlHelper.USER_CHECKCODE, user.getCheckCode());
			values.put(MySqlHelper.USER_CREATEDATE, user.getCreateDate());
			db.insert(MySqlHelper.TABLE_USER, null, values);
		} catch (Exception e) {
			
		}finally{
			if(null!=db){
				db.close();
				db=null;
			}
		}
	}

	@Override
	public UserBean getUser() {
		SQLiteDatabase db=null;
		UserBean  user=null;
		try {
			db=helper.getReadableDatabase();
			Cursor cursor=db.query(MySqlHelper.TABLE_USER, null, null, null, null, null,null);
			// If several rows exist, each one overwrites user and the last row read is returned.
			// An empty table or a caught exception leaves the result null.
			while(cursor!=null && cursor.moveToNext()){
				user=new UserBean(cursor.getInt(cursor.getColumnIndex(MySqlHelper.USER_ID)),
						cursor.getString(cursor.getColumnIndex(MySqlHelper.USER_MOBILE)),
						cursor.getString(cursor.getColumnIndex(MySqlHelper.USER_NICKNAME)),
						cursor.getString(cursor.getColumnIndex(MySqlHelper.USER_CHECKCODE)),
						cursor.getString(cursor.getColumnIndex(MySqlHelper.USER_CREATEDATE)));
			}
			if(cursor!=null){
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null!=db){
				db.close();
				db=null;
			}
		}
		return user;
	}

	
}
