/*
 * Turns JSON response strings from the server into the app's bean objects and simple values. Each
 * static method parses only its own input string, and no state is shared between calls. Every
 * JSONException is caught and printed rather than thrown. On a parse failure, list readers return
 * the items built before the failure, bean readers return a partly filled bean, and number and
 * text readers return 0 or "". The boolean status checks all read an integer "status" field and
 * treat any nonzero value as true.
 */
package com.vellafen.xinhuanews.util;

import com.vellafen.xinhuanews.bean.CommentBean;
import com.vellafen.xinhuanews.bean.NewsBean;
import com.vellafen.xinhuanews.bean.NewsContentBean;
import com.vellafen.xinhuanews.bean.NewsContentCatalogBean;
import com.vellafen.xinhuanews.bean.QuestionAnsBean;
import com.vellafen.xinhuanews.bean.QuestionBean;
import com.vellafen.xinhuanews.bean.SubscribBean;
import com.vellafen.xinhuanews.bean.WheatherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	// 将json转换为新闻列表
	public static List<NewsBean> getNewsBeans(String strJson) {
		NewsBean bean = null;
		List<NewsBean> beans = new ArrayList<NewsBean>();
		try {
			// The input must be an object whose "rows" key holds the array of news items; if that
			// key is missing, the method returns an empty list.
			JSONObject json = new JSONObject(strJson);

			JSONArray jsonList = (JSONArray) json.get("rows");
			JSONObject item = null;
			for (int i = 0; i < jsonList.length(); i++) {
				bean = new NewsBean();
				item = (JSONObject) jsonList.get(i);
				bean.setNews_id(item.getString("newsId"));
				bean.setNews_title(item.getString("newsTitle"));
				bean.setNews_small_icon(item.getString("newsFilePath"));
				bean.setNews_big_icon(item.getString("newsBigIcon"));
				bean.setNews_release_date(item.getString("newsReleaseDate"));
				// The recommend flag is read as an int, so a non-numeric value fails the whole
				// remaining parse.
				bean.setNews_recommonded(item.getInt("newsIsRecommend"));

				// A bean is added only after all six fields are read, so an item missing any key
				// ends the loop without being added. For example, with three rows where the second
				// lacks "newsBigIcon", the list holds only the first item.
				beans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Prints each parsed title to standard output; the returned list is not affected.
		for (NewsBean b : beans) {
			System.out.println(b.getNews_title());
		}
		return beans;
	}

	// 将json转换为订阅
	public static List<SubscribBean> getSubscribList(String strJson) {
		List<SubscribBean> beans = new ArrayList<SubscribBean>();
		try {
			// Unlike the news list, the subscription response is a bare top-level array, not an
			// object with "rows".
			JSONArray ja = new JSONArray(strJson);
			JSONObject jo = null;
			SubscribBean bn = null;
			for (int i = 0; i < ja.length(); i++) {
				jo = (JSONObject) ja.get(i);
				bn = new SubscribBean();
				bn.setNcmId(jo.getString("ncmId"));
				bn.setNcmName(jo.getString("ncmName"));
				bn.setNcmCount(jo.getInt("ncmCount"));
				bn.setNcmCreateDate(jo.getString("ncmCreateDate"));
				bn.setNcmOrderNumber(jo.getInt("ncmOrderNumber"));
				// The JSON key "ncmIsSelect" is stored through setNcmIsSelected.
				bn.setNcmIsSelected(jo.getInt("ncmIsSelect"));
				beans.add(bn);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beans;
	}

	// 获得新闻内容
	public static NewsContentBean getNewsContent(String strJson) {
		NewsContentBean bean = new NewsContentBean();
		List<NewsContentCatalogBean> cBeans = new ArrayList<NewsContentCatalogBean>();
		// A null input skips parsing entirely and returns a bean with no fields set and no
		// catalogs.
		if (null != strJson && strJson != "") {
			try {
				JSONObject jo = new JSONObject(strJson);

				bean.setNewsId(jo.getString("newsId"));
				bean.setNewsTitle(jo.getString("newsTitle"));
				bean.setNewsSubTitle(jo.getString("newsSubTitle"));
				bean.setNewsColumnId(jo.getString("newsColumnId"));
				bean.setNewsOrderNum(jo.getInt("newsOrderNum"));
				bean.setNewsIsRecommend(jo.getInt("newsIsRecommend"));
				bean.setNewsSmallIcon(jo.getString("newsSmallIcon"));
				bean.setNewsBigIcon(jo.getString("newsBigIcon"));
				bean.setNewsContent(jo.getString("newsContent"));
				bean.setNewsUpdateDate(jo.getString("newsUpdateDate"));
				bean.setNewsCreateDate(jo.getString("newsCreateDate"));
				bean.setNewsCreator(jo.getString("newsCreator"));
				bean.setNewsIsRelease(jo.getInt("newsIsRelease"));
				bean.setNewsReleaseDate(jo.getString("newsReleaseDate"));
				bean.setNewsIsFile(jo.getInt("newsIsFile"));
				bean.setNewsFilePath(jo.getString("newsFilePath"));
				bean.setNewsHit(jo.getInt("newsHit"));
				bean.setNewsIsClose(jo.getInt("newsIsClose"));

				// 提取新闻栏目
				JSONArray array = jo.getJSONArray("cateresult");
				NewsContentCatalogBean cBean = null;
				JSONObject jos = null;

				for (int i = 0; i < array.length(); i++) {
					cBean = new NewsContentCatalogBean();
					jos = (JSONObject) array.get(i);
					cBean.setNctId(jos.getString("nctId"));
					cBean.setNctNewsId(jos.getString("nctNewsId"));
					cBean.setNctCateLogId(jos.getString("nctCateLogId"));
					cBean.setNctCateLogValue(jos.getString("nctCateLogValue"));
					cBean.setNctCreateDate(jos.getString("nctCreateDate"));
					cBean.setNctCatelogName(jos.getString("nctCatelogName"));

					cBeans.add(cBean);
					// The same list instance is attached on every pass, so after the loop the bean
					// holds every parsed entry. When "cateresult" is empty, setCatalogs is never
					// called.
					bean.setCatalogs(cBeans);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

	// 判断新闻是否有更新
	public static boolean isNewsUpdate(String strJson) {
		// Starting at 0 means a missing or unparseable status reads as "no update".
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Prints the status code to standard output before it is tested.
		System.out.println("the news update code is ==== " + status);

		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 判断订阅列表是否有更新
	public static boolean isSubscribUpdate(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 判断是否发送短信
	public static boolean isSMSisSending(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 判断注册是否成功
	public static boolean isRegisterSuccess(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 调查问卷是否存在
	public static boolean isHaveQuestion(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 取得问卷id
	public static String getQuestionId(String strJson) {
		// Stays "" when the response lacks "questionId" or cannot be parsed.
		String question_id = "";
		try {
			JSONObject jo = new JSONObject(strJson);
			question_id = jo.getString("questionId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return question_id;
	}

	// 判断提交是否成功
	public static boolean isCommentSubmitSuccess(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status != 0) {
			return true;
		} else {
			return false;
		}
	}

	// 获得问卷调查内容
	public static QuestionBean getQuestionBean(String strJson) {
		QuestionBean bean = new QuestionBean();
		try {
			JSONObject jo = new JSONObject(strJson);
			// The question fields are set before the answers are parsed, so they survive a failure
			// in the answers array.
			bean.setVqtId(jo.getString("vqtId"));
			bean.setVqtIsSingle(jo.getInt("vqtIsSingle"));
			bean.setVqtQuestion(jo.getString("vqtQuestion"));

			// 提取答案
			JSONArray array = jo.getJSONArray("answers");
			QuestionAnsBean aBean = null;
			JSONObject joo = null;
			// The answer list is attached to the bean only after every answer parses, so one bad
			// answer leaves the bean without any answers set.
			List<QuestionAnsBean> quesAnsList = new ArrayList<QuestionAnsBean>();
			for (int i = 0; i < array.length(); i++) {
				aBean = new QuestionAnsBean();
				joo = (JSONObject) array.get(i);
				aBean.setVasAnswer(joo.getString("vasAnswer"));
				aBean.setVasQuestionId(joo.getString("vasQuestionId"));
				// The answer's own id comes from the "vasId" key and is stored as answerId.
				aBean.setAnswerId(joo.getString("vasId"));
				System.out.println("quesiton id = " + joo.getString("vasId"));
				quesAnsList.add(aBean);
			}
			bean.setAnswers(quesAnsList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static List<WheatherBean> getWheatherBeans(String json) {
		List<WheatherBean> beans = new ArrayList<WheatherBean>();
		try {
			// Weather data is a bare top-level array of city objects.
			JSONArray deAr = new JSONArray(json);
			JSONObject item = null;
			WheatherBean bean = null;
			for (int i = 0; i < deAr.length(); i++) {
				item = (JSONObject) deAr.get(i);
				bean = new WheatherBean();
				bean.setCityname(item.getString("cityname"));
				bean.setStateDetailed(item.getString("stateDetailed"));
				bean.setTem1(item.getString("tem1"));
				bean.setTem2(item.getString("tem2"));
				bean.setWindDir(item.getString("windDir"));
				bean.setWindPower(item.getString("windPower"));
				bean.setUrl(item.getString("url"));
				beans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sorts by WheatherBean's natural ordering. This also runs on a partial list after a parse
		// failure, and on an empty list.
		Collections.sort(beans);
		return beans;
	}

	/**
	 * 取得评论数量
	 */
	public static int getCommentCountOfOneNews(String strJson) {
		int count = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			// Missing or unparseable input gives a count of 0, the same as a news item with no
			// comments.
			count = jo.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 取得所有的评论
	 */
	public static List<CommentBean> getAllComments(String strjson) {
		List<CommentBean> beans = new ArrayList<CommentBean>();

		try {
			JSONObject jo = new JSONObject(strjson);
			// Comments use the same "rows" wrapper as the news list; an item missing any of the
			// four keys stops the loop.
			JSONArray commentsArray = (JSONArray) jo.get("rows");
			JSONObject item = null;
			for (int i = 0; i < commentsArray.length(); i++) {
				CommentBean bean = new CommentBean();
				item = (JSONObject) commentsArray.get(i);
				bean.setCommentCommentUser(item.getString("commentCommentUser"));
				bean.setCommentContent(item.getString("commentContent"));
				bean.setCommentCreateDate(item.getString("commentCreateDate"));
				bean.setCommentId(item.getString("commentId"));
				beans.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return beans;
	}

	public static int getNewsTotalPage(String strJson) {
		int totalPage = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			// Returns 0 when "totalPage" is absent or the input cannot be parsed.
			totalPage = jo.getInt("totalPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPage;
	}

	public static int getNewsCurrentPage(String strJson) {
		int currentPage = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			// Returns 0 when "currentPage" is absent or the input cannot be parsed.
			currentPage = jo.getInt("currentPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentPage;
	}

	/**
	 * Unlike the boolean checks, this returns the raw status, so callers compare the value
	 * themselves. A parse failure and a real status of 0 both give 0.
	 */
	public static int isAnswerCommited(String strJson) {
		int status = 0;
		try {
			JSONObject jo = new JSONObject(strJson);
			status = jo.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	public static String getJPushNewsId(String strJson) {
		String newsId = "";
		try {
			JSONObject jo = new JSONObject(strJson);
			// Reads "newsId" from the top level of the push payload and returns "" if it is
			// absent.
			newsId = jo.getString("newsId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsId;
	}
}
