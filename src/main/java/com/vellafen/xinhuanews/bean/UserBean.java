/*
 * Holds a user's mobile, nick name, check code and creation date, all fixed at construction and
 * read through getters.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 用户 实体类
 */
public class UserBean {

    private int id;
    private String mobile;
    private String nickName;
    private String checkCode;
    private String createDate;

    public UserBean(int id, String mobile, String nickName, String checkCode, String createDate) {
        // Passes the four text fields to the shorter constructor, then adds the id, which stays 0
        // when that constructor is used on its own.
        this(mobile, nickName, checkCode, createDate);
        this.id = id;
    }

    public UserBean(String mobile, String nickName, String checkCode, String createDate) {
        this.mobile = mobile;
        this.nickName = nickName;
        this.checkCode = checkCode;
        this.createDate = createDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getCreateDate() {
        return createDate;
    }
}
