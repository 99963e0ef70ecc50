/*
 * Saves and reads user comments in the comment table through its own MySqlHelper. Each call opens
 * the writable database, runs one insert or one full query, and then closes it. The database
 * handle is kept in a field between those steps.
 */
package com.vellafen.xinhuanews.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vellafen.xinhuanews.db.MySqlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表管理
 */
public class CommentManager {
    private SQLiteDatabase database;
    private MySqlHelper helper;

    public CommentManager(Context context) {
        helper = new MySqlHelper(context);
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    public void saveComment(CommentBean comment) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("comment_content", comment.getCommentContent());
        values.put("news_id", comment.getCommentNewsId());
        // The creation date column is always written as an empty string instead of a value from
        // the comment.
        values.put("comment_createDate", "");

        database.insert("comment", null, values);
        database.close();
    }

    /**
     * 获取评论列表
     *
     * @return
     */
    public List<CommentBean> getComments() {
        List<CommentBean> beanList = new ArrayList<CommentBean>();
        try {
            database = helper.getWritableDatabase();
            // Reads every row with no filter or order; only comment_content is copied into each
            // bean, so its news id stays unset.
            Cursor cursor = database.query("comment", null, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommentBean bean = new CommentBean();
                    bean.setCommentContent(cursor.getString(cursor.getColumnIndex("comment_content")));
                    beanList.add(bean);
                }
                cursor.close();
            }

        } catch (Exception e) {
            // On any failure the list built so far is returned; finally closes the database
            // whether or not the query worked.
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return beanList;
    }

}
