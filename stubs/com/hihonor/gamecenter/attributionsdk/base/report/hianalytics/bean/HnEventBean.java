/* Stand-in for the game centre SDK's event values of a promotion list (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean;

public class HnEventBean {
    private String requestId;
    private String resourceId;
    private String templateType;
    private String trackId;

    public String getRequestId() { return requestId; }
    public String getResourceId() { return resourceId; }
    public String getTemplateType() { return templateType; }
    public String getTrackId() { return trackId; }

    public static class Builder {
        private final HnEventBean bean = new HnEventBean();

        public Builder setRequestId(String v) { bean.requestId = v; return this; }
        public Builder setResourceId(String v) { bean.resourceId = v; return this; }
        public Builder setTemplateType(String v) { bean.templateType = v; return this; }
        public Builder setTrackId(String v) { bean.trackId = v; return this; }

        public HnEventBean build() { return bean; }
    }
}
