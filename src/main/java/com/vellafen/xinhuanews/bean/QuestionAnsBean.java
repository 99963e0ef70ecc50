/*
 * Holds one answer choice: the question id it belongs to, the answer text, the answer's own id and
 * a single-select flag.
 */
package com.vellafen.xinhuanews.bean;

/**
 * 问题的答案实体类
 */
public class QuestionAnsBean {

    private String vasQuestionId;
    private String vasAnswer;
    private String answerId;
    /**
     * Primitive boolean that stays false until setSingleSelect is called; its getter uses the
     * is-prefix form, isSingleSelect.
     */
    private boolean isSingleSelect;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    public void setSingleSelect(boolean isSingleSelect) {
        this.isSingleSelect = isSingleSelect;
    }

    public String getVasQuestionId() {
        return vasQuestionId;
    }

    public void setVasQuestionId(String vasQuestionId) {
        this.vasQuestionId = vasQuestionId;
    }

    public String getVasAnswer() {
        return vasAnswer;
    }

    public void setVasAnswer(String vasAnswer) {
        this.vasAnswer = vasAnswer;
    }
}
