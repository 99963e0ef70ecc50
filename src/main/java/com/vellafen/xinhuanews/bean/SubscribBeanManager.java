/*
 * Keeps the local subscription-column table in step with the server and exposes queries over it,
 * all through one shared SubscribDao. The first call to getInstance builds the single manager and
 * its DAO from the Context it is given; later calls return that same object and ignore their
 * Context. refreshSubscrib deletes local rows whose id is absent from the server list, then
 * updates or inserts each server row. changeSelected flips a row's 0/1 selection flag in memory
 * and writes it back.
 */
package com.vellafen.xinhuanews.bean;

import android.content.Context;

import com.vellafen.xinhuanews.dao.SubscribDao;

import java.util.List;

/**
 * 订阅
 * 
 */
public class SubscribBeanManager {

	private static SubscribBeanManager manager = null;
	SubscribDao dao = null;
	private SubscribBeanManager(Context context) {
		if (dao == null)
			dao = new SubscribDao(context);
	}

	/**
	 * Lazy creation without synchronization, so the instance should be first requested from a
	 * single thread.
	 */
	public static SubscribBeanManager getInstance(Context context) {
		if (manager == null)
			manager = new SubscribBeanManager(context);
		return manager;
	}

	/** 插入数据库 */
	public void insertItems(List<SubscribBean> beans) {
		for (SubscribBean bean : beans) {
			dao.insertItems(bean);
		}
	}
	//改变订阅的选择状态
	public void changeSelected(SubscribBean bean){
		// A value of 1 becomes 0 and anything else becomes 1, so an unset flag turns into
		// selected.
		int selectState = bean.getNcmIsUserSelected();
		bean.setNcmIsUserSelected(selectState==1?0:1);
		dao.updateSelect(bean.getNcmId(), bean);
	}
	/** 刷新订阅列表中的栏目 */
	public void refreshSubscrib(List<SubscribBean> beans) {
		// Example: local ids {A,B} and server ids {B,C} end as A deleted, B updated and C
		// inserted. An empty server list deletes every local row.
		List<SubscribBean> local = dao.getAllItems();
		//对比本地与现在的服务器订阅信息，如果发生了改变，删除本地相应信息
		for (SubscribBean localBean : local) {
			boolean flag = true;
			// The inner loop does not stop at the first match, so the cost is local size times
			// server size.
			for (SubscribBean newBeans : beans) {
				if (localBean.getNcmId().equals(newBeans.getNcmId())) {
					flag = false;
				}
			}
			if (flag) {
				dao.deleteItemById(new String[] { localBean.getNcmId() });
			}
		}
		for (SubscribBean bean : beans) {
			// A server list holding one id twice inserts it once, then updates it with the later
			// entry.
			long result = dao.isExsist(bean.getNcmId());
			//检测数据库中此订阅条目是否存在，如果存在则更新、如果没有则插入
			if (result > 0) {
				dao.update(bean.getNcmId(), bean);
			} else {
				dao.insertItems(bean);
			}
		}

	}

	/**
	 * 得到所有选择的条目
	 * */
	public List<SubscribBean> getSelectedList(){
		return dao.getSelectedItems();
	}
	/**
	 * 得到所有的订阅条目
	 * **/
	public List<SubscribBean> getAllList() {
		return dao.getAllItems();
	}

	/**
	 * 得到已定义的订阅条目,即为得到标记为1的订阅
	 * */
	public List<SubscribBean> getItemList() {
		return dao.getItems("ncm_is_selected=?",
				new String[] { "1" });
	}
	/**
	 * 得到未定义的订阅条目,即为得到标记为0的订阅
	 * **/
	public List<SubscribBean> getOtherItemList() {

		return dao.getItems("ncm_is_selected=?",
				new String[] { "0" });
	}

	/**删除所有的条目*/
	public void deleteAllItems(){
		dao.deleteAllItems();
	}
}
