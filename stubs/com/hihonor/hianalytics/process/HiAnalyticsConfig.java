/* Stand-in for the analytics SDK's HiAnalyticsConfig (outside SDK, not served): collection settings. */
package com.hihonor.hianalytics.process;

public final class HiAnalyticsConfig {
    public final String collectUrl;
    public final boolean enableUdid;
    public final boolean enableSn;
    public final boolean enableImei;

    HiAnalyticsConfig(Builder b) {
        this.collectUrl = b.collectUrl;
        this.enableUdid = b.enableUdid;
        this.enableSn = b.enableSn;
        this.enableImei = b.enableImei;
    }

    public static final class Builder {
        private String collectUrl;
        private boolean enableUdid;
        private boolean enableSn;
        private boolean enableImei;

        public Builder setCollectURL(String url) {
            this.collectUrl = url;
            return this;
        }

        public Builder setEnableUDID(boolean enable) {
            this.enableUdid = enable;
            return this;
        }

        public Builder setEnableSN(boolean enable) {
            this.enableSn = enable;
            return this;
        }

        public Builder setEnableImei(boolean enable) {
            this.enableImei = enable;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
