/*
 * Holds seven strings, each null until set; the fields are private and only the nested Builder
 * writes them, while SupportSDK reads them back: init copies the app key, launchSdk puts the
 * locale, app code, key and server values into its intent, and getLogPath returns the log path.
 */
package com.hihonor.android.support;

/**
 * What the host app hands to {@link SupportSDK#init}: its code and key, the locale and the support
 * server to use, and where its logs are kept.
 */
public class SupportReq {
    private String appCode;
    private String appKey;
    private String countryCode;
    private String languageCode;
    private String defaultLanguageCode;
    private String supportServerUrl;
    /**
     * Read only through SupportSDK.getLogPath, which gives null before init.
     */
    private String logPath;

    public String getAppCode() {
        return appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public String getLogPath() {
        return logPath;
    }

    public static class Builder {
        /**
         * One request is made with the builder and every setter writes into it, so build returns
         * the same object each time and setters called afterwards still change it.
         */
        private final SupportReq req = new SupportReq();

        public Builder setAppCode(String appCode) {
            req.appCode = appCode;
            return this;
        }

        public Builder setAppKey(String appKey) {
            req.appKey = appKey;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            req.countryCode = countryCode;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            req.languageCode = languageCode;
            return this;
        }

        public Builder setDefaultLanguageCode(String defaultLanguageCode) {
            req.defaultLanguageCode = defaultLanguageCode;
            return this;
        }

        public Builder setSupportServerUrl(String supportServerUrl) {
            req.supportServerUrl = supportServerUrl;
            return this;
        }

        public Builder setLogPath(String logPath) {
            req.logPath = logPath;
            return this;
        }

        /**
         * No checks are made: fields never set stay null.
         */
        public SupportReq build() {
            return req;
        }
    }
}
