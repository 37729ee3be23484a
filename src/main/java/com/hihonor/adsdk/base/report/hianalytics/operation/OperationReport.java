/*
 * Assembles one ErrorEvent from a Builder and sends it on request. The Builder takes operType,
 * actionType, an optional type and the ReportParams up front, and takes the remaining fields
 * through chained setters. build() passes the Builder to the private constructor, which creates
 * the event and adds each non-null field as a string parameter. Nothing is sent until flush() is
 * called.
 */
package com.hihonor.adsdk.base.report.hianalytics.operation;

import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public class OperationReport {
    private final ErrorEvent report;

    /**
     * The builder's type becomes the ErrorEvent's eventName argument, but ErrorEvent's
     * getEventName still returns its own constant.
     */
    private OperationReport(Builder builder) {
        this.report = new ErrorEvent(builder.type, builder.params);
        // Each guard leaves a key out when its field is null, because String.valueOf on a null
        // Integer would write the text "null". Integers become decimal text, so errorCode 404
        // gives error_code "404".
        if (builder.operType != null) {
            this.report.addParam("oper_type", String.valueOf(builder.operType));
        }
        if (builder.actionType != null) {
            this.report.addParam("action_type", String.valueOf(builder.actionType));
        }
        if (builder.errorCode != null) {
            this.report.addParam("error_code", String.valueOf(builder.errorCode));
        }
        if (builder.loadType != null) {
            this.report.addParam("load_type", String.valueOf(builder.loadType));
        }
        if (builder.deleteType != null) {
            this.report.addParam("delete_type", String.valueOf(builder.deleteType));
        }
        if (builder.exTime != null) {
            this.report.addParam("ex_time", String.valueOf(builder.exTime));
        }
        if (builder.msg != null) {
            this.report.addParam("msg", builder.msg);
        }
        if (builder.errBody != null) {
            this.report.addParam("err_body", builder.errBody);
        }
        if (builder.mediaRequestId != null) {
            this.report.addParam("media_request_id", builder.mediaRequestId);
        }
    }

    /**
     * Each call runs send on the single event built in the constructor, and the builder's values
     * are fixed at that point.
     */
    public void flush() {
        report.send();
    }

    public static class Builder {
        private final Integer operType;
        private final Integer actionType;
        private final ReportParams params;
        private final String type;

        private Integer errorCode;
        private Integer loadType;
        private Integer deleteType;
        private Long exTime;
        private String msg;
        private String errBody;
        private String mediaRequestId;

        /**
         * Sets type to "", and that value reaches ErrorEvent as its eventName.
         */
        public Builder(Integer operType, Integer actionType, ReportParams params) {
            this.type = "";
            this.operType = operType;
            this.actionType = actionType;
            this.params = params;
        }

        public Builder(Integer operType, Integer actionType, String type, ReportParams params) {
            this.operType = operType;
            this.actionType = actionType;
            this.type = type;
            this.params = params;
        }

        public Builder setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setLoadType(Integer loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setDeleteType(Integer deleteType) {
            this.deleteType = deleteType;
            return this;
        }

        /**
         * Takes a primitive long that is boxed on assignment, so once this is called ex_time is
         * always written, even when it is 0.
         */
        public Builder setExTime(long exTime) {
            this.exTime = exTime;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setErrBody(String errBody) {
            this.errBody = errBody;
            return this;
        }

        public Builder setMediaRequestId(String mediaRequestId) {
            this.mediaRequestId = mediaRequestId;
            return this;
        }

        /**
         * Setters may be called in any order and more than once, with the last value kept. Setting
         * a field back to null leaves its key out.
         */
        public OperationReport build() {
            return new OperationReport(this);
        }
    }
}
