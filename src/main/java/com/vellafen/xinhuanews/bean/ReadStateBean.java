/*
 * Records one read news item by its news_id; the numeric id can be set but has no getter.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 已读新闻 实体类
 */
public class ReadStateBean {

    private int id;
    private String news_id;

    public void setId(int id) {
        this.id = id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
