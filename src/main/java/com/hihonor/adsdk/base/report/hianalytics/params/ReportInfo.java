/*
 * Mutable holder for the fields of one report, with only setters and getters. The boxed fields
 * retryCount, errorCode and success stay null until they are set, so an unset value can be told
 * apart from zero. duration and count are primitives and read 0 when unset.
 */
package com.hihonor.adsdk.base.report.hianalytics.params;

public class ReportInfo {
    private String eventId;
    private String eventType;
    private String eventName;
    private String deviceModel;
    private String sceneName;
    private Integer retryCount;
    private Integer errorCode;
    private Boolean success;
    /**
     * Primitive, unlike retryCount and errorCode above, so getDuration returns 0 rather than null
     * before setDuration is called.
     */
    private int duration;
    private int count;
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * This setter and those for errorCode and success take primitives. These fields can therefore
     * be given a value but never cleared back to null.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSuccess(boolean success1) {
        this.success = success1;
    }

    public void setDuration(int duration1) {
        this.duration = duration1;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * Stores its argument, whatever its name, into errorCode. getErrorCode returns it boxed.
     */
    public void setErrorCode(int eventId) {
        this.errorCode = eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName1) {
        this.eventName = eventName1;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel1) {
        this.deviceModel = deviceModel1;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setSceneName(String sceneName1) {
        this.sceneName = sceneName1;
    }

    public Integer getRetryCount() {
        return this.retryCount;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getCount() {
        return this.count;
    }

    public String getSource() {
        return this.source;
    }
}
