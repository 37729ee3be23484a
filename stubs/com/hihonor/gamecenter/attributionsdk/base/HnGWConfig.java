/* Stand-in for the game centre SDK's configuration (the game centre is not rebuilt): what the app sets. */
package com.hihonor.gamecenter.attributionsdk.base;

public class HnGWConfig {
    private String secret;
    private String mediaType;
    private String mediaVersion;
    private int mediaVersionCode;
    private boolean debug;
    private String hType;
    private String udid;
    private String uid;
    private String pName;
    private String terminalType;
    private String engineVersion;
    private String oaidHw;
    private String oaidRy;
    private boolean personalRecommend;
    private boolean priorityUseGcDownload;
    private boolean adRecommend;
    private boolean halfAreaReport;

    public String getSecret() { return secret; }
    public String getMediaType() { return mediaType; }
    public String getMediaVersion() { return mediaVersion; }
    public int getMediaVersionCode() { return mediaVersionCode; }
    public boolean isDebug() { return debug; }
    public String gethType() { return hType; }
    public String getUdid() { return udid; }
    public String getUid() { return uid; }
    public String getpName() { return pName; }
    public String getTerminalType() { return terminalType; }
    public String getEngineVersion() { return engineVersion; }
    public String getOaidHw() { return oaidHw; }
    public String getOaidRy() { return oaidRy; }
    public boolean isPersonalRecommend() { return personalRecommend; }
    public boolean isPriorityUseGcDownload() { return priorityUseGcDownload; }
    public boolean isAdRecommend() { return adRecommend; }
    public boolean isHalfAreaReport() { return halfAreaReport; }

    public static class Builder {
        private final HnGWConfig cfg = new HnGWConfig();

        public Builder setSecret(String v) { cfg.secret = v; return this; }
        public Builder setMediaType(String v) { cfg.mediaType = v; return this; }
        public Builder setMediaVersion(String v) { cfg.mediaVersion = v; return this; }
        public Builder setMediaVersionCode(int v) { cfg.mediaVersionCode = v; return this; }
        public Builder setDebug(boolean v) { cfg.debug = v; return this; }
        public Builder sethType(String v) { cfg.hType = v; return this; }
        public Builder setUdid(String v) { cfg.udid = v; return this; }
        public Builder setUid(String v) { cfg.uid = v; return this; }
        public Builder setpName(String v) { cfg.pName = v; return this; }
        public Builder setTerminalType(String v) { cfg.terminalType = v; return this; }
        public Builder setEngineVersion(String v) { cfg.engineVersion = v; return this; }
        public Builder setOaidHw(String v) { cfg.oaidHw = v; return this; }
        public Builder setOaidRy(String v) { cfg.oaidRy = v; return this; }
        public Builder setIsPersonalRecommend(boolean v) { cfg.personalRecommend = v; return this; }
        public Builder setPriorityUseGcDownload(boolean v) { cfg.priorityUseGcDownload = v; return this; }

        public Builder setAdRecommend(boolean v) { cfg.adRecommend = v; return this; }
        public Builder setHalfAreaReport(boolean v) { cfg.halfAreaReport = v; return this; }

        public HnGWConfig build() { return cfg; }
    }
}
