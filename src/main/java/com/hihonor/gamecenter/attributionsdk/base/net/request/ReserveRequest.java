/*
 * Assembles the body and headers of an OrderReq request: OrderReq carries tracking parameters plus
 * a terminal-info block and a risk-control device block, which buildTerminalInfo and
 * buildRiskControlDeviceInfo fill from the HnGW context and configuration, Build constants and
 * DeviceProps. buildHeaders supplies per-request headers from the same AppSettings country code.
 * Every builder reads HnGW.get(), so the SDK context and config must be set before any of them
 * runs. Gson maps the fields to JSON through their @SerializedName keys.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.secure.android.common.detect.DetectUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

import unnamed.AppSettings;
import unnamed.ContextUtil;
import unnamed.DeviceProps;
import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

public final class ReserveRequest {
    /**
     * Serialized request body; tInfo and device are public and assigned directly, while only the
     * package name, tracking parameter and extra tracking parameter have setters, so within the
     * shown code the other fields stay at the defaults below (null, apkSource 3, orderType 0).
     */
    public static class OrderReq implements Serializable {
        @SerializedName("tInfo")
        @Keep
        public ReqWithTerminalInfo mReqWithTerminalInfo = null;

        @SerializedName("device")
        @Keep
        public RiskControlDeviceInfo device = null;

        @SerializedName("packageName")
        @Keep
        private String packageName = null;

        @SerializedName("trackingParameter")
        @Keep
        private String trackingParameter = null;

        @SerializedName("extraTrackingParameter")
        @Keep
        private String extraTrackingParameter = null;

        @SerializedName("secondTrackingParameter")
        @Keep
        private String secondTrackingParameter = null;

        @SerializedName("secondExtraTrackingParameter")
        @Keep
        private String secondExtraTrackingParameter = null;

        @SerializedName("applyId")
        @Keep
        private String applyId = null;

        @SerializedName("apkSource")
        @Keep
        private int apkSource = 3;

        @SerializedName("orderType")
        @Keep
        private int orderType;

        public final void setExtraTrackingParameter(String extraTrackingParameter) {
            this.extraTrackingParameter = extraTrackingParameter;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final void setTrackingParameter(String trackingParameter) {
            this.trackingParameter = trackingParameter;
        }
    }

    /**
     * ReqWithTerminalInfo is the request with terminal info.
     */
    @Keep
    public static class ReqWithTerminalInfo implements Serializable {
        private String hsman;

        private String hstype;

        private String language;

        private int apkVer;

        private String apkVerName;

        private String packageName;

        private String spreadModelName;

        private String uid;

        private String androidId;

        private String magicVersion;

        private String osVer;

        private String cpu;

        private String dpi;

        private Long engineVersion;

        /**
         * The explicit key keeps the JSON name isDark; it has no getter and is written only
         * through setDark.
         */
        @SerializedName("isDark")
        private boolean isDark;

        /**
         * Stored as channelId but sent under the shorter JSON key chId.
         */
        @SerializedName("chId")
        private String channelId;

        private String country;

        private boolean kidsMode;

        private int ageLimit;

        private String openId;

        private String accessToken;

        @SerializedName("isPersonalRecommend")
        private boolean isPersonalRecommend;

        public String getAccessToken() {
            return accessToken;
        }

        public int getAgeLimit() {
            return ageLimit;
        }

        public String getAndroidId() {
            return androidId;
        }

        public int getApkVer() {
            return apkVer;
        }

        public String getApkVerName() {
            return apkVerName;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCountry() {
            return country;
        }

        public String getCpu() {
            return cpu;
        }

        public String getDpi() {
            return dpi;
        }

        public Long getEngineVersion() {
            return engineVersion;
        }

        public String getHsman() {
            return hsman;
        }

        public String getHstype() {
            return hstype;
        }

        public String getLanguage() {
            return language;
        }

        public String getMagicVersion() {
            return magicVersion;
        }

        public String getOpenId() {
            return openId;
        }

        public String getOsVer() {
            return osVer;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSpreadModelName() {
            return spreadModelName;
        }

        public String getUid() {
            return uid;
        }

        public boolean isKidsMode() {
            return kidsMode;
        }

        public boolean isPersonalRecommend() {
            return isPersonalRecommend;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setAgeLimit(int ageLimit) {
            this.ageLimit = ageLimit;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setApkVer(int apkVer) {
            this.apkVer = apkVer;
        }

        public void setApkVerName(String apkVerName) {
            this.apkVerName = apkVerName;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCpu(String cpu) {
            this.cpu = cpu;
        }

        public void setDark(boolean dark) {
            isDark = dark;
        }

        public void setDpi(String dpi) {
            this.dpi = dpi;
        }

        public void setEngineVersion(Long engineVersion) {
            this.engineVersion = engineVersion;
        }

        public void setHsman(String hsman) {
            this.hsman = hsman;
        }

        public void setHstype(String hstype) {
            this.hstype = hstype;
        }

        public void setKidsMode(boolean kidsMode) {
            this.kidsMode = kidsMode;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMagicVersion(String magicVersion) {
            this.magicVersion = magicVersion;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOsVer(String osVer) {
            this.osVer = osVer;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPersonalRecommend(boolean personalRecommend) {
            isPersonalRecommend = personalRecommend;
        }

        public void setSpreadModelName(String spreadModelName) {
            this.spreadModelName = spreadModelName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }

    /**
     * Plain public-field holder for risk-control signals; proxyStatus and rootStatus are the
     * strings "1" or "0" as set by buildRiskControlDeviceInfo, and wifiSSID, certResult and
     * appVerifyResult are left null by that builder.
     */
    @Keep
    public static class RiskControlDeviceInfo {
        public String dtype;

        public String deviceCategory;

        public String proxyStatus;

        public String rootStatus;

        public String wifiSSID;

        public String udid;

        public String appVersion;

        public String certResult;

        public String pkgName;

        public String appVerifyResult;
    }

    /**
     * Returns a new map on each call with a freshly generated random UUID as traceId; Area-Id is
     * the GrsApp issue-country code mapped from the AppSettings country code, and apkVer comes
     * from the same settings.
     */
    public static HashMap<String, Object> buildHeaders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("traceId", UUID.randomUUID().toString());
        map.put("Area-Id", GrsApp.getInstance()
               .getIssueCountryCode(AppSettings.Settings.info.countryCode));
        map.put("apkVer", AppSettings.Settings.info.apkVersion);
        return map;
    }

    /**
     * Fills terminal info from the HnGW config (UDID as androidId, media version name and code,
     * package name, personal-recommend flag), Build constants and DeviceProps. Fields such as uid,
     * openId, accessToken, channelId, kidsMode, ageLimit and engineVersion are not set here and
     * keep their defaults of null, false or 0.
     */
    public static ReqWithTerminalInfo buildTerminalInfo() {
        Context context = HnGW.get().getContext();
        HnGWConfig cfg = HnGW.get().getCfg();

        ReqWithTerminalInfo reqWithTerminalInfo = new ReqWithTerminalInfo();
        reqWithTerminalInfo.setAndroidId(cfg.getUdid());
        reqWithTerminalInfo.setApkVerName(cfg.getMediaVersion());
        reqWithTerminalInfo.setApkVer(cfg.getMediaVersionCode());
        reqWithTerminalInfo.setHsman(Build.MANUFACTURER);
        reqWithTerminalInfo.setHstype(Build.MODEL);
        reqWithTerminalInfo.setLanguage(DeviceProps.getLanguage());
        reqWithTerminalInfo.setOsVer(Build.VERSION.RELEASE);
        reqWithTerminalInfo.setPackageName(cfg.getpName());
        reqWithTerminalInfo.setPersonalRecommend(cfg.isPersonalRecommend());
        reqWithTerminalInfo.setMagicVersion(DeviceProps.getMagicVersion());

        // Needs a Context that returns the window service; if getSystemService returns null, the
        // getDefaultDisplay call throws NullPointerException.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Converting densityDpi to float before concatenation adds a decimal part, so a 480 dpi
        // screen is sent as "480.0" rather than "480".
        reqWithTerminalInfo.setDpi((float) displayMetrics.densityDpi + "");

        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the device's primary
        // ABI, such as arm64-v8a.
        reqWithTerminalInfo.setCpu(Build.SUPPORTED_ABIS[0]);
        // Uses the same GrsApp country lookup as the Area-Id header, so header and body agree as
        // long as the AppSettings country code has not changed between calls.
        reqWithTerminalInfo.setCountry(GrsApp.getInstance()
               .getIssueCountryCode(AppSettings.Settings.info.countryCode));
        return reqWithTerminalInfo;
    }

    /**
     * Collects risk signals for the device block; each detection call is wrapped so that any
     * exception counts as a negative result rather than aborting the build.
     */
    public static RiskControlDeviceInfo buildRiskControlDeviceInfo() {
        HnGWConfig cfg = HnGW.get().getCfg();

        final RiskControlDeviceInfo device = new RiskControlDeviceInfo();
        Context context = HnGW.get().getContext();

        boolean proxy;
        try {
            proxy = DetectUtil.isProxy(context);
        } catch (Exception ex) {
            proxy = false;
        }

        // Flags are encoded as strings: "1" when detected, "0" when not detected or when detection
        // threw.
        device.proxyStatus = proxy ? "1" : "0";

        boolean root;
        try {
            root = DetectUtil.isRooted();
        } catch (Exception ex2) {
            root = false;
        }

        device.rootStatus = root ? "1" : "0";
        device.udid = cfg.getUdid();
        // dtype is always "1" in this builder.
        device.dtype = "1";
        device.deviceCategory = cfg.gethType();

        StringBuilder builder = new StringBuilder();
        Context context2 = HnGW.get().getContext();
        int verCode;
        // versionCode is the int from PackageInfo for the running package; if the lookup throws, 0
        // is passed on instead.
        try {
            verCode = context2.getPackageManager()
                    .getPackageInfo(context2.getPackageName(), 0).versionCode;
        } catch (Exception ex3) {
            verCode = 0;
        }
        // The empty StringBuilder and empty suffix are handed to ContextUtil.buildAppVersion along
        // with the version code, and its result becomes appVersion.
        device.appVersion = ContextUtil.buildAppVersion(builder, verCode, "");
        device.pkgName = cfg.getpName();
        return device;
    }
}
