package com.vellafen.xinhuanews.dao;

import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.bean.ReadStateBean;

import java.util.List;

/**
 * 新闻列表接口类
 * ***/
public interface NewsListDaoInterface {

	/**
	 * 添加一条记录到数据库
	 * ***/
	boolean addNews(NewsBean item);

	/**
	 * 根据id删除一条记录
	 * ***/
	boolean delete(int x);
	
	/**
	 * 根据条件查询记录
	 * **/
	List<NewsBean> getNews(String selection,String[] selectionArgs);
	/***
	 * 得到最新的新闻的发布日期
	 * @return
	 */
	String getLatestNewsDate();
	
	/**
	 * 删除所有新闻
	 */
	void deleteAllNews();
	
	/**
	 * 插入已读的新闻ID
	 * @param bean
	 */
	void insertReadState(ReadStateBean bean);

	/**
	 * 得到已读的id列表
	 * @return
	 */
	List<ReadStateBean> getReadId();
}
