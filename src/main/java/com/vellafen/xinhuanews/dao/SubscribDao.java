/*
 * Reads and writes rows of the subscribe table, where each row is one news column with an id,
 * name, count, order number and two selection flags. Each call opens a database through this
 * instance's MySqlHelper and maps between SubscribBean fields and table columns. The query methods
 * and insertItems catch and print exceptions, then return an empty list or false. getAllItems
 * returns every row in display order, getSelectedItems returns only rows flagged as user-selected,
 * and update and updateSelect change separate sets of columns in existing rows matched by ncm id.
 */
package com.vellafen.xinhuanews.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.db.MySqlHelper;

import java.util.ArrayList;
import java.util.List;

public class SubscribDao  implements SubscribDaoInterface{
	/**
	 * Each DAO instance creates its own helper, and every method gets its database from it.
	 */
	private MySqlHelper helper;
	public SubscribDao(Context context) {
		helper =new MySqlHelper(context);
	}
	
	@Override
	public boolean insertItems(SubscribBean subscribBean) {
		SQLiteDatabase db=null;
		boolean status=false;
		try {
			db =helper.getWritableDatabase();
			ContentValues values=new ContentValues();
			values.put(MySqlHelper.NCM_ID, subscribBean.getNcmId());
			values.put(MySqlHelper.NCM_NAME, subscribBean.getNcmName());
			values.put(MySqlHelper.NCM_COUNT, subscribBean.getNcmCount());
			values.put(MySqlHelper.NCM_ORDER_NUMBER, subscribBean.getNcmOrderNumber());
			values.put(MySqlHelper.NCM_IS_SELECTED, subscribBean.getNcmIsSelected());
			values.put(MySqlHelper.NCM_CREATE_DATE, subscribBean.getNcmCreateDate());
			values.put(MySqlHelper.NCM_IS_USER_SELECTED, subscribBean.getNcmIsSelected());
			// insert returns the new row id, or -1 when SQLite rejects the row, so -1 is the only
			// failure signal apart from a thrown exception.
			long statusCode= db.insert(MySqlHelper.TABLE_SUBSCRIBE, null, values);
			if(statusCode!=-1){
				status=true;
			}else{
				status=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// db is null here only when getWritableDatabase itself threw.
			if(null!=db){
				db.close();
				db=null;
			}
		}
		return status;
	}

	public List<SubscribBean> getAllItems() {
		List<SubscribBean> subscribs=new ArrayList<SubscribBean>();
		SQLiteDatabase db=null;
		
		try {
			db=helper.getReadableDatabase();
			// Rows are sorted by order number ascending, and ties are broken by the user-selected
			// flag descending: two rows with order number 3 and flags 0 and 1 come back with the
			// flag-1 row first.
			Cursor cursor=db.query(MySqlHelper.TABLE_SUBSCRIBE, null, null, null, null, null,MySqlHelper.NCM_ORDER_NUMBER+" asc,"+MySqlHelper.NCM_IS_USER_SELECTED+" desc");
			if(null!=cursor){
				while(cursor.moveToNext()){
					SubscribBean subscribBean=new SubscribBean();
					// Every column named in this mapping exists in the subscribe table that
					// MySqlHelper creates, so getColumnIndex never yields -1 here.
					subscribBean.setNcmId(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_ID)));
					subscribBean.setNcmName(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_NAME)));
					subscribBean.setNcmCount(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_COUNT)));
					subscribBean.setNcmCreateDate(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_CREATE_DATE)));
					subscribBean.setNcmIsSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_SELECTED)));
					subscribBean.setNcmIsUserSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_USER_SELECTED)));
					subscribBean.setNcmOrderNumber(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_ORDER_NUMBER)));
					subscribs.add(subscribBean);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(null!=db){
				db.close();
			}
		}
		return subscribs;
	}

	public List<SubscribBean> getSelectedItems() {
		List<SubscribBean> subscribs=new ArrayList<SubscribBean>();
		try {
			SQLiteDatabase db=helper.getReadableDatabase();
			// The bound text "1" is compared against an INTEGER-affinity column, so SQLite
			// converts it and rows storing 1 match, while rows with 0 or NULL are left out.
			Cursor cursor = db.query(MySqlHelper.TABLE_SUBSCRIBE, null, MySqlHelper.NCM_IS_USER_SELECTED+"= ?", new String[]{"1"}, null,null, MySqlHelper.NCM_ORDER_NUMBER + " asc");
			if(null!=cursor){
				while(cursor.moveToNext()){
					SubscribBean subscribBean=new SubscribBean();
					subscribBean.setNcmId(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_ID)));
					subscribBean.setNcmName(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_NAME)));
					subscribBean.setNcmCount(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_COUNT)));
					subscribBean.setNcmCreateDate(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_CREATE_DATE)));
					subscribBean.setNcmIsSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_SELECTED)));
					subscribBean.setNcmIsUserSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_USER_SELECTED)));
					subscribBean.setNcmOrderNumber(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_ORDER_NUMBER)));
					subscribs.add(subscribBean);
				}
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subscribs;

	}

	@Override
	public List<SubscribBean> getItems(String selection, String[] selectionArgs) {
		List<SubscribBean> subscribs=new ArrayList<SubscribBean>();
		SQLiteDatabase db=null;
		try {
			db=helper.getReadableDatabase();
			// selection may hold ? placeholders, which are filled from selectionArgs in order. A
			// null selection returns every row, and because no ORDER BY is given, row order is not
			// guaranteed.
			Cursor cursor=db.query(MySqlHelper.TABLE_SUBSCRIBE, null, selection, selectionArgs, null, null, null);
			if(null!=cursor){
				while(cursor.moveToNext()){
					SubscribBean subscribBean=new SubscribBean();
					subscribBean.setNcmId(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_ID)));
					subscribBean.setNcmName(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_NAME)));
					subscribBean.setNcmCount(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_COUNT)));
					subscribBean.setNcmCreateDate(cursor.getString(cursor.getColumnIndex(MySqlHelper.NCM_CREATE_DATE)));
					subscribBean.setNcmIsSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_SELECTED)));
					subscribBean.setNcmIsUserSelected(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_IS_USER_SELECTED)));
					subscribBean.setNcmOrderNumber(cursor.getInt(cursor.getColumnIndex(MySqlHelper.NCM_ORDER_NUMBER)));
					subscribs.add(subscribBean);
				}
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
		return subscribs;
	}
	/**
	 * 判断是否存在相同的栏目
	 */
	public Long isExsist(String nmcId){
		SQLiteDatabase db=helper.getReadableDatabase();
		// count(*) always yields exactly one row, so moveToFirst succeeds and the result is 0 when
		// no row has this id. A null id is bound as the text "null".
		Cursor cursor=db.rawQuery("select count(*) from subscribe where "+MySqlHelper.NCM_ID+"=?", new String[]{String.valueOf(nmcId)});
		cursor.moveToFirst();
		Long count=cursor.getLong(0);
		cursor.close();
		return count;
	}
	/**
	 * 更新栏目?内容列表选中状态
	 */
	public void update(String nmcId,SubscribBean subscribBean) {
		SQLiteDatabase db=helper.getWritableDatabase();
		// Every row with this ncm id is updated. The create date and the user-selected flag are
		// not touched, so a choice written by updateSelect stays in place.
		String where=MySqlHelper.NCM_ID+" = ?";
		String[] whereValue={nmcId};
		ContentValues cv=new ContentValues();
		cv.put(MySqlHelper.NCM_NAME, subscribBean.getNcmName());
		cv.put(MySqlHelper.NCM_COUNT, subscribBean.getNcmCount());
		cv.put(MySqlHelper.NCM_IS_SELECTED, subscribBean.getNcmIsSelected());
		cv.put(MySqlHelper.NCM_ORDER_NUMBER, subscribBean.getNcmOrderNumber());
		db.update(MySqlHelper.TABLE_SUBSCRIBE, cv, where, whereValue);
	}

	/**
	 * 更新栏目选择更新页时栏目选择状态
	 */
	public void updateSelect(String nmcId,SubscribBean subscribBean) {
		SQLiteDatabase db=helper.getWritableDatabase();
		String where=MySqlHelper.NCM_ID+" = ?";
		String[] whereValue={nmcId};
		ContentValues cv=new ContentValues();
		// Only the user-selected flag is written, which leaves the columns set by update as they
		// are.
		cv.put(MySqlHelper.NCM_IS_USER_SELECTED, subscribBean.getNcmIsUserSelected());
		db.update(MySqlHelper.TABLE_SUBSCRIBE, cv, where, whereValue);
	}

	@Override
	public void deleteAllItems() {
		SQLiteDatabase db=helper.getWritableDatabase();
		// A null where clause deletes every row of the table.
		db.delete(MySqlHelper.TABLE_SUBSCRIBE, null, null);
		db.close();
	}

	@Override
	public void deleteItemById(String[] ncmIds) {
		SQLiteDatabase db=helper.getWritableDatabase();
		// The array is bound to the single placeholder, so it must hold exactly one id, and only
		// rows with that id are removed.
		db.delete(MySqlHelper.TABLE_SUBSCRIBE,MySqlHelper.NCM_ID+"=?", ncmIds);
		db.close();
	}

}
