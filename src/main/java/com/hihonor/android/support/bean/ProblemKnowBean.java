/*
 * A serializable description of one hot question on the home page: an id, a title, a URL, a
 * last-update date, a top flag, a score, two score counts, a view count and a description. Every
 * field is a String, including the flag and the numbers, and none of them is parsed, checked or
 * defaulted, so callers must convert values themselves.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * 首页热点问题的描述类
 */
public class ProblemKnowBean implements Serializable {
    /**
     * 热点问题ID。
     */
    private String knowledgeId;

    /**
     * 热点问题标题。
     */
    private String knowledgeTitle;

    /**
     * 热点问题URL。
     */
    private String url;

    /**
     * 最后更新的日期。
     */
    private String lastUpdateDate;


    /**
     * 是否置顶。
     */
    private String isTop;

    /**
     * 分数。
     */
    private String score;

    /**
     * 得分numY.
     */
    private String scorenumy;

    /**
     * 得分numN。
     */
    private String scorenumn;

    /**
     * 浏览次数。
     */
    private String viewnum;

    /**
     * 问题描述。
     */
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * The top flag is a String; this class never turns it into a boolean, so the caller decides
     * which strings count as true.
     */
    public String getIsTop() {
        return isTop;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * The score is returned as the raw String; converting it to a number is left to the caller,
     * who must handle null or non-numeric text.
     */
    public String getScore() {
        return score;
    }

    public String getScorenumn() {
        return scorenumn;
    }

    public String getScorenumy() {
        return scorenumy;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The view count is a String as well, so it has to be parsed before it can be compared or
     * summed.
     */
    public String getViewnum() {
        return viewnum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScorenumn(String scorenumn) {
        this.scorenumn = scorenumn;
    }

    public void setScorenumy(String scorenumy) {
        this.scorenumy = scorenumy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    @Override
    public String toString() {
        // Builds a logging string with all ten fields in single quotes; null values print as
        // 'null'.
        return "ProblemKnowBean{" + "knowledgeId='" + knowledgeId + '\'' + ", knowledgeTitle='"
                + knowledgeTitle + '\'' + ", url='" + url + '\'' + ", lastUpdateDate='" + lastUpdateDate
                + '\'' + ", isTop='" + isTop + '\'' + ", score='" + score + '\'' + ", scorenumy='"
                + scorenumy + '\'' + ", scorenumn='" + scorenumn + '\'' + ", viewnum='" + viewnum + '\''
                + ", description='" + description + '\'' + '}';
    }
}
