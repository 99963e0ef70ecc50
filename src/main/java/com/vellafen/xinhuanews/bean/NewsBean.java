/*
 * Plain data holder for one news list entry: identifiers, title, image paths, release date, a
 * recommended flag and a read state.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 封装新闻实体类
 */
public class NewsBean {

    /**
     * Starts at 0 rather than null, so getId on a fresh bean returns 0.
     */
    private Integer id = 0;// id：主键编号
    private String news_id; // news_id  ：新闻标识
    private String news_title; // news_title ：新闻标题
    private String news_small_icon; // news_small_icon ：新闻缩略图
    private String news_big_icon;// news_big_icon ：新闻大图
    private String news_release_date; // news_release_date : 新闻发布时间
    private Integer news_recommonded; // 新闻是否推荐，0表示非推荐，1表示推荐
    /**
     * Null until set; getReadState turns null into 0.
     */
    private Integer read_state;

    public Integer getNews_recommonded() {
        return news_recommonded;
    }

    public void setNews_recommonded(Integer news_recommonded) {
        this.news_recommonded = news_recommonded;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String mews_title) {
        this.news_title = mews_title;
    }

    public String getNews_small_icon() {
        return news_small_icon;
    }

    public void setNews_small_icon(String news_small_icon) {
        this.news_small_icon = news_small_icon;
    }

    public String getNews_big_icon() {
        return news_big_icon;
    }

    public void setNews_big_icon(String news_big_icon) {
        this.news_big_icon = news_big_icon;
    }

    public String getNews_release_date() {
        return news_release_date;
    }

    public void setNews_release_date(String news_release_date) {
        this.news_release_date = news_release_date;
    }

    /**
     * A null state is turned into 0 and stored, so after the first call the field is never null
     * again and the getter can return a primitive int.
     */
    public int getReadState() {
        if (read_state == null) {
            read_state = 0;
        }
        return read_state;
    }

    /**
     * The primitive is boxed into the Integer field, so this setter never stores null.
     */
    public void setReadState(int readState) {
        this.read_state = readState;
    }

    /**
     * Prints every field except id.
     */
    @Override
    public String toString() {
        return "NewsBean[" +
                "news_id=" + news_id +
                ",news_title=" + news_title +
                ",news_small_icon=" + news_small_icon +
                ",news_big_icon=" + news_big_icon +
                ",news_release_date=" + news_release_date +
                ",news_recommonded=" + news_recommonded +
                ",read_state=" + read_state +
                "]";
    }
}
