/*
 * Holds one comment: its text and the news id it belongs to, which the two-argument constructor
 * sets together when a comment is written. The id, creation date and user have only setters here,
 * so they can be filled in but are not read back through this class.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 评论 实体类
 */
public class CommentBean {

    private String commentId;
    private String commentContent;
    private String commentNewsId;
    private String commentCreateDate;
    private String commentCommentUser;

    public CommentBean() {
    }

    public CommentBean(String commentContent, String commentNewsId) {
        this.commentContent = commentContent;
        this.commentNewsId = commentNewsId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentNewsId() {
        return commentNewsId;
    }

    public void setCommentCreateDate(String commentCreateDate) {
        this.commentCreateDate = commentCreateDate;
    }

    public void setCommentCommentUser(String commentCommentUser) {
        this.commentCommentUser = commentCommentUser;
    }
}
