package com.vellafen.xinhuanews.dao;

import com.vellafen.xinhuanews.bean.NewsContentBean;

import java.util.List;

/**
 * Favorite storage keyed by newsId. NewsContentDao keeps the rows in the FAVORITE table.
 */
public interface NewsContentDaoInterFace {
	
	/**
	 * 将新闻保存至收藏
	 * @param content
	 */
	void saveToFavorite(NewsContentBean content);
	
	/**
	 * 得到收藏列表
	 * @return
	 */
	List<NewsContentBean> getFavoriteList();

	/**
	 * 获得新闻内容通过收藏ID
	 * @param newsId
	 * @return
	 */
	NewsContentBean getNewsFromFavoriteById(String newsId);
	/**
	 * 是否被收藏
	 * @param newsId
	 * @return
	 */
	boolean isSaved(String newsId);
}
