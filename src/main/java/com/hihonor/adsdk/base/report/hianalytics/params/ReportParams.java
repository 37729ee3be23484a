/*
 * Common attributes attached to ad analytics reports and handed to each event as its ReportParams.
 * Values are collected on the nested Builder through chained setters, then copied field by field
 * into a new instance by build(). After construction only traceId can change, through its setter.
 * Builder fields start null except appId, channel and protocolVersion, which have defaults. The
 * Builder also offers static accessors that read its fields without building.
 */
package com.hihonor.adsdk.base.report.hianalytics.params;

/**
 * 广告埋点公共属性
 */
public class ReportParams {

    private String serviceName;

    /**
     * The Integer attributes are boxed, so each one stays null when the Builder never set it,
     * which a primitive int could not express.
     */
    private Integer eventType;

    private String packageName;

    private String appName;

    private Integer sceneType;

    private Integer serviceType;

    private Integer networkType;

    private String appId;

    private String channel;

    private String protocolVersion;

    private String deviceType;

    private String userId;

    private String countryCode;

    private String locale;

    private Integer priority;

    /**
     * Unlike every other field here, traceId can be replaced after construction through
     * setTraceId.
     */
    private String traceId;
    private String serviceId;
    private Boolean enabled;
    private Integer retryCount;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Public, so it can be called with a Builder directly as well as through build(). It copies
     * each of the 19 Builder fields, including the four declared at the bottom. Because the values
     * are taken at this point, changing the same Builder and building again gives a separate
     * instance and leaves earlier ones unchanged.
     */
    public ReportParams(Builder builder) {
        this.serviceId = builder.serviceId;
        this.serviceName = builder.serviceName;
        this.eventType = builder.eventType;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.sceneType = builder.sceneType;
        this.serviceType = builder.serviceType;
        this.networkType = builder.networkType;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.protocolVersion = builder.protocolVersion;
        this.deviceType = builder.deviceType;
        this.userId = builder.userId;
        this.countryCode = builder.countryCode;
        this.locale = builder.locale;
        this.priority = builder.priority;
        this.enabled = builder.enabled;
        this.traceId = builder.traceId;
        this.retryCount = builder.retryCount;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Boxed getters like this one return null when the value was never set, and unboxing that into
     * an int throws NullPointerException.
     */
    public Integer getEventType() {
        return eventType;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Boolean, so it has three states: true, false, or null when setEnabled was never called or
     * was given null.
     */
    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Setters return this so calls can chain. Each setter can be called again with the last value
     * kept, and passing null clears a field, including one that started with a default.
     */
    public static class Builder {
        /**
         * appId "1000", channel "hn" and protocolVersion "0" are used unless overridden; every
         * other field starts null.
         */
        private String appId = "1000";
        private String serviceId;
        private String serviceName;
        private Integer eventType;
        private String packageName;
        private String appName;
        private Integer sceneType;
        private Integer serviceType;
        private Integer networkType;
        private String channel = "hn";
        private String protocolVersion = "0";
        private String deviceType;
        private String userId;
        private String countryCode;
        private String locale;
        private Integer priority;
        private Boolean enabled;
        private String traceId;
        private Integer retryCount;

        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setEventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setSceneType(Integer sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        public Builder setServiceType(Integer serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public Builder setNetworkType(Integer networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * Passing null here removes the "1000" default; it does not restore it.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setPriority(Integer priority) {
            this.priority = priority;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Can be called more than once, and each call makes a new ReportParams from the Builder's
         * current values.
         */
        public ReportParams build() {
            return new ReportParams(this);
        }

        /**
         * Static accessors return a Builder's current value without building. On a fresh Builder,
         * getAppId returns "1000" and getServiceId returns null.
         */
        public static String getServiceId(Builder builder) {
            return builder.serviceId;
        }

        public static String getServiceName(Builder builder) {
            return builder.serviceName;
        }

        public static Integer getEventType(Builder builder) {
            return builder.eventType;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static Integer getSceneType(Builder builder) {
            return builder.sceneType;
        }

        public static Integer getServiceType(Builder builder) {
            return builder.serviceType;
        }

        public static Integer getNetworkType(Builder builder) {
            return builder.networkType;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getChannel(Builder builder) {
            return builder.channel;
        }

        public static String getProtocolVersion(Builder builder) {
            return builder.protocolVersion;
        }

        public static String getDeviceType(Builder builder) {
            return builder.deviceType;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getCountryCode(Builder builder) {
            return builder.countryCode;
        }

        public static String getLocale(Builder builder) {
            return builder.locale;
        }

        public static Integer getPriority(Builder builder) {
            return builder.priority;
        }

        public static Boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getTraceId(Builder builder) {
            return builder.traceId;
        }

        public static Integer getRetryCount(Builder builder) {
            return builder.retryCount;
        }
    }
}
