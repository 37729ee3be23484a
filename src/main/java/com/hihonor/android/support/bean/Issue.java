/*
 * A serializable holder for a feedback submission. It carries a question type, a user id, an app
 * id, a device id, a tag, the question text, a contact string and three string maps for
 * attachments, device info and logs. Each field has a plain getter and setter that stores the
 * value as given, without copies or checks. Any field the caller does not set stays null.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Map;

/**
 * 将反馈上传到服务器的信息bean
 */
public class Issue implements Serializable {
    /**
     * 问题的种类。
     */
    private Integer type;

    /**
     * 用户id 。
     */
    private BigInteger userId;

    /**
     * 应用id。
     */
    private Integer appId;

    /**
     * 终端的id。
     */
    private String deviceId;

    /**
     * 标签。
     */
    private Integer tag;

    /**
     * 相关问题。
     */
    private String question;

    /**
     * 联系方式。
     */
    private String contact;

    /**
     * 附件。
     */
    private Map<String, String> attachments;

    /**
     * 设备信息。
     */
    private Map<String, String> devInfo;

    /**
     * 日志信息。
     */
    private Map<String, String> log;

    /**
     * Creates an empty issue with every field null; the setters fill it in.
     */
    public Issue() {
    }


    public Integer getAppId() {
        return appId;
    }

    /**
     * Returns the stored map itself, so changes made by the caller affect this issue.
     */
    public Map<String, String> getAttachments() {
        return attachments;
    }

    public String getContact() {
        return contact;
    }

    public Map<String, String> getDevInfo() {
        return devInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, String> getLog() {
        return log;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getTag() {
        return tag;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The user id is a BigInteger and not a long, so values outside the long range can be held.
     */
    public BigInteger getUserId() {
        return userId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAttachments(Map<String, String> attachments) {
        this.attachments = attachments;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDevInfo(Map<String, String> devInfo) {
        this.devInfo = devInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLog(Map<String, String> log) {
        this.log = log;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }
}
