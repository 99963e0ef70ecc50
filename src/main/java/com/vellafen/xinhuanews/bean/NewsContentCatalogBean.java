/*
 * Holds one catalog entry attached to a news document: its own id, the owning news id, a catalog
 * id, its value and name, and a creation date. Every field starts as an empty string, so getters
 * return non-null values until a setter stores null.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 新闻内容: 目录
 */
public class NewsContentCatalogBean {

    private String nctId = "";
    /**
     * Links the entry back to its document; NewsContentBean keeps these entries in its catalogs
     * list.
     */
    private String nctNewsId = "";
    private String nctCateLogId = "";
    private String nctCateLogValue = "";
    private String nctCreateDate = "";
    private String nctCatelogName = "";

    public String getNctId() {
        return nctId;
    }

    public void setNctId(String nctId) {
        this.nctId = nctId;
    }

    public String getNctNewsId() {
        return nctNewsId;
    }

    public void setNctNewsId(String nctNewsId) {
        this.nctNewsId = nctNewsId;
    }

    public String getNctCateLogId() {
        return nctCateLogId;
    }

    public void setNctCateLogId(String nctCateLogId) {
        this.nctCateLogId = nctCateLogId;
    }

    public String getNctCateLogValue() {
        return nctCateLogValue;
    }

    public void setNctCateLogValue(String nctCateLogValue) {
        this.nctCateLogValue = nctCateLogValue;
    }

    public String getNctCreateDate() {
        return nctCreateDate;
    }

    public void setNctCreateDate(String nctCreateDate) {
        this.nctCreateDate = nctCreateDate;
    }

    public String getNctCatelogName() {
        return nctCatelogName;
    }

    public void setNctCatelogName(String nctCatelogName) {
        this.nctCatelogName = nctCatelogName;
    }
}
