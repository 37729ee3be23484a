/* Stand-in for the game centre SDK's request of a promotion slot (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base;

public class Resource {
    private String resourceId;
    private int jumpType;
    private String mediaType;
    private String templateType;
    private int renderType;
    private int loadType;
    private int pageSize;
    private int pageIndex;

    public String getResourceId() { return resourceId; }
    public int getJumpType() { return jumpType; }
    public String getMediaType() { return mediaType; }
    public String getTemplateType() { return templateType; }
    public int getRenderType() { return renderType; }
    public int getLoadType() { return loadType; }
    public int getPageSize() { return pageSize; }
    public int getPageIndex() { return pageIndex; }

    public static class Builder {
        private final Resource r = new Resource();

        public Builder setResourceId(String v) { r.resourceId = v; return this; }
        public Builder setJumpType(int v) { r.jumpType = v; return this; }
        public Builder setMediaType(String v) { r.mediaType = v; return this; }
        public Builder setTemplateType(String v) { r.templateType = v; return this; }
        public Builder setRenderType(int v) { r.renderType = v; return this; }
        public Builder setLoadType(int v) { r.loadType = v; return this; }
        public Builder setPageSize(int v) { r.pageSize = v; return this; }
        public Builder setPageIndex(int v) { r.pageIndex = v; return this; }

        public Resource build() { return r; }
    }
}
