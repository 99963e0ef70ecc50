/*
 * Single shared facade that passes news list, read-state and favorites calls on to NewsListDao and
 * NewsContentDao. getManager builds the instance on its first call using the application context,
 * so the manager holds no activity. Later calls ignore their context argument.
 */
package com.vellafen.xinhuanews.bean;

import android.content.Context;

import com.vellafen.xinhuanews.dao.NewsContentDao;
import com.vellafen.xinhuanews.dao.NewsListDao;

import java.util.List;

/**
 * 新闻列表管理类
 */
public class NewsBeanManager {
    private static NewsBeanManager manager;
    private NewsListDao dao;
    private NewsContentDao contentDao;

    private NewsBeanManager(Context context) {
        dao = new NewsListDao(context);
        contentDao = new NewsContentDao(context);
    }

    public static NewsBeanManager getManager(Context context) {
        // Only the first call's context is used; every later call returns the same instance.
        if (manager == null)
            manager = new NewsBeanManager(context.getApplicationContext());
        return manager;
    }

    /**
     * 查询该id 的新闻内容  被收藏时候保存在收藏列表
     *
     * @return
     */
    public NewsContentBean findFromFavorite(String newsId) {
        // Returns whatever NewsContentDao finds for this id in the favorites store.
        return contentDao.getNewsFromFavoriteById(newsId);
    }

    /**
     * 从收藏中删除该新闻
     *
     * @param newsId
     */
    public void deleteFromFavorite(String newsId) {
        contentDao.deleteFromFavorite(newsId);
    }

    /**
     * 查询所有的收藏列表
     *
     * @return
     */
    public List<NewsContentBean> getFavoriteList() {
        return contentDao.getFavoriteList();
    }


    /**
     * 添加到收藏列表
     *
     * @param bean
     */
    public void addToFavorite(NewsContentBean bean) {
        contentDao.saveToFavorite(bean);
    }

    /**
     * 新闻的列表
     */
    public List<NewsBean> getNewsList() {
        //  查询所有的不是推荐新闻
        // The selection "news_recommonded=?" with argument "0" returns only rows whose flag is 0.
        return dao.getNews("news_recommonded=?", new String[]{"0"});
    }

    /**
     * 读取到阅读的状态
     */
    public List<ReadStateBean> getNewsReadState() {
        // Read-state entries are kept apart from the news rows and come back as a list.
        return dao.getReadId();
    }

    /**
     * 返回最后一条时间
     */
    public String getNewsLatestDate() {
        return dao.getLatestNewsDate();
    }

    public void deleteAllNews() {
        // Removes all stored news rows through the list DAO.
        dao.deleteAllNews();
    }


    /**
     * 更新读取到的
     */
    public void upDateList(ReadStateBean bean) {
        // Records one read-state entry by inserting it through the list DAO.
        dao.insertReadState(bean);
    }

}
