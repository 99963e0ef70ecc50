/*
 * Holds the fixed server endpoints and local paths, each built by appending a path to BASE_URL
 * when the class is first loaded. URLs ending in "=" expect the caller to append a value. Others
 * carry placeholder tokens ("@", "#", "%1" to "%3") that callers must replace before the request
 * is sent.
 */
package com.vellafen.xinhuanews.common;

import android.os.Environment;

import java.io.File;
import java.util.Date;

public class XinhuaConstant {

	public static final String BASE_URL = "http://api.example:8089/xhs";
	public static final String TELL_CHECK_CODE=BASE_URL+"/user/getCheckCode.htm?mobile=";
	public static final String CHECK_CODE_IDENDIFY=BASE_URL+"/user/checkCode.htm?mobile=";
	/**
	 * "@" stands for the mobile number and "#" for the nickname; nothing here substitutes them.
	 */
	public static final String REGISTER_PEOPLE=BASE_URL+"/user/savePeople.htm?mobile=@&nickname=#";
	public static final String CHANGE_MY_TYPE = BASE_URL
			+ "/news/getNewsHome.htm?tag=0&columnId=";
	public static final String CHANGE_MY_TYPE_FOCUS = BASE_URL
			+ "/news/getNewsHome.htm?tag=1&columnId=";
	/**
	 * Key of the array inside the server's JSON replies that holds the result rows.
	 */
	public static final String JSON_ARRAY_NAME="rows";
	public static final String WHEATHER = BASE_URL + "/weather/getWeather.htm";
	public static final String QUESTION = BASE_URL
			+ "/question/getQuestionById.htm?questionId=";
	public static final String CHECK_QUESTION = BASE_URL
			+ "/question/checkUpdateQuestion.htm" ;
	public static final String SUBMIT_QUESTION = BASE_URL
			+ "/people/setPeopleAnswer.htm?questionId=%1&mobile=%2&answerId=%3" ;
	public static final String CHECK_UPDATE_NEWS = BASE_URL
			+ "/news/checkUpdateNews.htm?date=";
	public static final String CHECK_UPDATE_COLUMN = BASE_URL
			+ "/column/checkUpdateColumn.htm?date=";
	public static final String SUBMIT_COMMENT=BASE_URL+"/comment/setNewsComment.htm?newsId=";
	public static final String SEARCH_SUBMIT = BASE_URL
			+ "/news/getNewsHome.htm?key=";
	public static final String GET_COMMENT_COUNT=BASE_URL+"/comment/getCommentCount.htm?newsId=";
	public static final String GET_ALL_COMMENTS=BASE_URL+"/comment/getNewsComment.htm?newsId=";
	/**
	 * 不同类型的资讯获取的网络连接
	 */
	public static final String NEWS_LIST = BASE_URL + "/news/getNewsHome.htm?tag=";
	/** 不同类型资讯分类链接 */
	public static final String NEWS_CLASSIFY_LINK = BASE_URL
			+ "/column/getAllColumn.htm";
	public static final String NEWS_CONTENT_BY_ID = BASE_URL
			+ "/news/getNewsById.htm?newsId=";
	public static final String GET_NEWS_BY_ID = BASE_URL
			+ "/news/getNewsById?newsId=";
	
	public static final String APK_PATH = BASE_URL
			+ "/apk/xinhuanews.apk";
	public static final String APK_CODE = BASE_URL
			+ "/apk/vertion.txt";
	/**
	 * 分享到社会化媒体的网址
	 */
	public static final String SHARE_TO_SOCIAL = BASE_URL + "/aritcal.html?time=" + new Date().getTime()
			+ "&newsId=";

	/** sd卡的根目录 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "xinhuanet" + File.separator;
}
