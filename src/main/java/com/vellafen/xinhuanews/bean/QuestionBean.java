/*
 * Holds one question with its id, text, an Integer single-choice marker and its list of answer
 * beans.
 */
package com.vellafen.xinhuanews.bean;

import java.util.List;

/**
 * 问题 实体类
 */
public class QuestionBean {

    private String vqtId;
    private String vqtQuestion;
    /**
     * Boxed Integer with no default, so it is null until set, and unboxing it before then throws.
     */
    private Integer vqtIsSingle;

    /**
     * Null until setAnswers; the setter keeps the caller's list instead of copying it.
     */
    private List<QuestionAnsBean> answers;

    public String getVqtId() {
        return vqtId;
    }

    public void setVqtId(String vqtId) {
        this.vqtId = vqtId;
    }

    public String getVqtQuestion() {
        return vqtQuestion;
    }

    public void setVqtQuestion(String vqtQuestion) {
        this.vqtQuestion = vqtQuestion;
    }

    public Integer getVqtIsSingle() {
        return vqtIsSingle;
    }

    public void setVqtIsSingle(Integer vqtIsSingle) {
        this.vqtIsSingle = vqtIsSingle;
    }

    public List<QuestionAnsBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionAnsBean> answers) {
        this.answers = answers;
    }
}
