/*
 * Carries the full content of one news document: ids, titles, column, ordering, flags, icon paths,
 * body text, dates, creator, file link, hit count and a list of catalog entries. Every String
 * field starts as an empty string and every Integer field as 0, so a fresh bean has no nulls
 * except catalogs, which stays null until setCatalogs. The getters and setters store and return
 * values exactly as given, null included. readState is a primitive int starting at 0, unlike the
 * Integer flags.
 */
package com.vellafen.xinhuanews.bean;

import java.util.List;

/**
 * 新闻内容 实体类
 */
public class NewsContentBean {

    private String newsId = "";// 文档id
    private String newsTitle = "";// 文档标题
    private String newsSubTitle = "";// 副标题
    private String newsColumnId = "";// 所属栏目
    private Integer newsOrderNum = 0;// 排序号
    /**
     * Kept as an Integer, so a setter can still put null here even though it starts at 0.
     */
    private Integer newsIsRecommend = 0;// 是否推荐
    private String newsSmallIcon = "";// 小图标
    private String newsBigIcon = "";// 大图标
    private String newsContent = "";// 文档内容
    private String newsUpdateDate = "";// 更新时间
    private String newsCreateDate = "";// 创建时间
    private String newsCreator = "";// 创建人
    private Integer newsIsRelease = 0;// 是否发布
    private String newsReleaseDate = "";// 发布时间
    private Integer newsIsFile = 0;// 是否是文件
    private String newsFilePath = "";// 文件URL地址
    /**
     * Boxed like the other counters; it starts at 0, and nothing here increments it.
     */
    private Integer newsHit = 0;// 点击率
    private Integer newsIsClose = 0;// 是否已关闭评论功能
    /**
     * No default, so it is null until setCatalogs; callers must check it before iterating.
     */
    private List<NewsContentCatalogBean> catalogs;

    /**
     * Primitive int starting at 0, so it can never be null; setReadState stores any value without
     * a range check.
     */
    private int readState = 0;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsSubTitle() {
        return newsSubTitle;
    }

    public void setNewsSubTitle(String newsSubTitle) {
        this.newsSubTitle = newsSubTitle;
    }

    public String getNewsColumnId() {
        return newsColumnId;
    }

    public void setNewsColumnId(String newsColumnId) {
        this.newsColumnId = newsColumnId;
    }

    public Integer getNewsOrderNum() {
        return newsOrderNum;
    }

    public void setNewsOrderNum(Integer newsOrderNum) {
        this.newsOrderNum = newsOrderNum;
    }

    public Integer getNewsIsRecommend() {
        return newsIsRecommend;
    }

    public void setNewsIsRecommend(Integer newsIsRecommend) {
        this.newsIsRecommend = newsIsRecommend;
    }

    public String getNewsSmallIcon() {
        return newsSmallIcon;
    }

    public void setNewsSmallIcon(String newsSmallIcon) {
        this.newsSmallIcon = newsSmallIcon;
    }

    public String getNewsBigIcon() {
        return newsBigIcon;
    }

    public void setNewsBigIcon(String newsBigIcon) {
        this.newsBigIcon = newsBigIcon;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsUpdateDate() {
        return newsUpdateDate;
    }

    public void setNewsUpdateDate(String newsUpdateDate) {
        this.newsUpdateDate = newsUpdateDate;
    }

    public String getNewsCreateDate() {
        return newsCreateDate;
    }

    public void setNewsCreateDate(String newsCreateDate) {
        this.newsCreateDate = newsCreateDate;
    }

    public String getNewsCreator() {
        return newsCreator;
    }

    public void setNewsCreator(String newsCreator) {
        this.newsCreator = newsCreator;
    }

    public Integer getNewsIsRelease() {
        return newsIsRelease;
    }

    public void setNewsIsRelease(Integer newsIsRelease) {
        this.newsIsRelease = newsIsRelease;
    }

    public String getNewsReleaseDate() {
        return newsReleaseDate;
    }

    public void setNewsReleaseDate(String newsReleaseDate) {
        this.newsReleaseDate = newsReleaseDate;
    }

    public Integer getNewsIsFile() {
        return newsIsFile;
    }

    public void setNewsIsFile(Integer newsIsFile) {
        this.newsIsFile = newsIsFile;
    }

    public String getNewsFilePath() {
        return newsFilePath;
    }

    public void setNewsFilePath(String newsFilePath) {
        this.newsFilePath = newsFilePath;
    }

    public Integer getNewsHit() {
        return newsHit;
    }

    public void setNewsHit(Integer newsHit) {
        this.newsHit = newsHit;
    }

    public Integer getNewsIsClose() {
        return newsIsClose;
    }

    public void setNewsIsClose(Integer newsIsClose) {
        this.newsIsClose = newsIsClose;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<NewsContentCatalogBean> getCatalogs() {
        return catalogs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCatalogs.
     */
    public void setCatalogs(List<NewsContentCatalogBean> catalogs) {
        this.catalogs = catalogs;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
