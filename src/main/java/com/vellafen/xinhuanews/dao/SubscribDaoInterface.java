/*
 * Declares the subscribe-table operations that SubscribDao implements: insert, filtered query, and
 * deletion of all rows or by id.
 */
package com.vellafen.xinhuanews.dao;

import com.vellafen.xinhuanews.bean.SubscribBean;

import java.util.List;

public interface SubscribDaoInterface {

	boolean insertItems(SubscribBean subscribBean);


	public List<SubscribBean> getItems(String selection,String[] selectionArgs);

	public void deleteAllItems();

	public void deleteItemById(String[] ncmIds);
	
}
