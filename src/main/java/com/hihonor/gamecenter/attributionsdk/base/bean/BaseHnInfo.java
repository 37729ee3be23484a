/*
 * Serializable record of an ad or app entry, carrying download details, tracking parameters, jump
 * targets and an extra context map, with public fields that can be set directly or through the
 * paired accessors. Most getters return the stored value as is, so unset strings come back null
 * and unset ints come back 0. getPermission and getCommonTrackUrl instead create and keep an empty
 * object on first read. The column constants and createTable describe a SQLite table keyed by an
 * auto-incremented id, with time, resource id, package name and an info text column.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;

/**
 * 基础服务包返回实体,各个接口返回基础属性保持一致即可继承此对象
 *
 */
@Keep
public class BaseHnInfo implements Serializable {
    /**
     * 通用字段 id
     */
    public static final String COLUMN_ID = "id";
    /**
     * 时间 time
     */
    public static final String COLUMN_TIME = "time";
    /**
     * 广告资源位 resourceId
     */
    public static final String COLUMN_RESOURCE_ID = "resourceId";
    /**
     * 包名 pkg
     */
    public static final String COLUMN_PACKAGE_NAME = "pkg";

    /**
     * 实体对象 info
     */
    public static final String COLUMN_INFO = "info";
    /**
     * Declared long to match the INTEGER PRIMARY KEY AUTOINCREMENT column that createTable builds;
     * it stays 0 until set.
     */
    public long id;


    public String requestId;// 请求id

    public String orderStatus;// 订单状态

    public String packageName;// 包名

    public String resourceId;   // 广告资源位ID

    public String versionCode;// 应用版本

    public String apkId;// 应用ID

    public String versionName;// 应用版本名

    public String apkDownloadUrl;// 下载链接地址

    public String brief;// 应用简介

    /**
     * May be null until getPermission runs or a setter stores a list, so reading the field
     * directly skips the lazy fallback.
     */
    public List<Permission> permission;// 权限

    public String developer;//开发商

    public String appName;// 应用名称

    public String trackPos;// 当前应用列表位置,投放位置

    public String trackId;// 当前应用广告ID

    public String trackParam;// 分析透传参数

    public String extTrackParam;// 分析扩展属性透传，追踪参数

    public String screenshotUrl;

    /**
     * A plain int with no fallback, so an unset style reads as 0.
     */
    public int screenshotStyle;

    public String productType;// 产品类型

    public String iconUrl; // 应用图标

    /**
     * Private, unlike most fields here, so it is reached only through the accessors. The setter
     * stores the caller's map reference itself and the getter returns it unchanged, so changes on
     * either side are shared.
     */
    private Map<String, Object> extraContextMap;

    /**
     * 广告目标行为
     */
    public int targetAction;

    /**
     * 应用隐私地址
     */
    public String appPrivacyUrl;

    public int getScreenshotStyle() {
        return screenshotStyle;
    }

    public void setScreenshotStyle(int screenshotStyle) {
        this.screenshotStyle = screenshotStyle;
    }

    public Map<String, Object> getExtraContextMap() {
        return extraContextMap;
    }

    public void setExtraContextMap(Map<String, Object> extraContextMap) {
        this.extraContextMap = extraContextMap;
    }

    public String getTrackPos() {
        return trackPos;
    }

    public void setTrackPos(String trackPos) {
        this.trackPos = trackPos;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackParam() {
        return trackParam;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    public String getExtTrackParam() {
        return extTrackParam;
    }

    public void setExtTrackParam(String extTrackParam) {
        this.extTrackParam = extTrackParam;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it on the bean, so callers can
     * iterate or add without a null check, and items they add stay in this object. A later
     * setPermission(null) is turned back into an empty list on the next read.
     */
    public List<Permission> getPermission() {
        if (permission == null) {
            permission = new ArrayList<>();
        }
        return permission;
    }

    public void setPermission(List<Permission> permission) {
        this.permission = permission;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(int targetAction) {
        this.targetAction = targetAction;
    }

    /**
     * 建表
     *
     * @param tableName 表名
     * @return 建表语句
     */
    public static String createTable(String tableName) {
        // tableName is concatenated into the statement as is, so it must already be a valid SQL
        // table name. For "t" the result is CREATE TABLE IF NOT EXISTS t(id INTEGER PRIMARY KEY
        // AUTOINCREMENT,time INTEGER,resourceId TEXT,pkg TEXT,info TEXT). IF NOT EXISTS lets the
        // statement run again without error on a database that already has the table.
        return "CREATE TABLE IF NOT EXISTS " + tableName + "(" + BaseHnInfo.COLUMN_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + BaseHnInfo.COLUMN_TIME + " INTEGER,"
                + BaseHnInfo.COLUMN_RESOURCE_ID + " TEXT," + BaseHnInfo.COLUMN_PACKAGE_NAME + " TEXT,"
                + BaseHnInfo.COLUMN_INFO + " TEXT)";
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    /**
     * The fields from here down are private and reached only through their accessors. jumpType
     * reads 0 and the string fields read null until they are set.
     */
    private int jumpType;

    private String mktDplink;

    private String h5Url;

    private String gmDplink;
    private String templateType;

    private CommonTrackUrl commonTrackUrl;

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getMktDplink() {
        return mktDplink;
    }

    public void setMktDplink(String mktDplink) {
        this.mktDplink = mktDplink;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getGmDplink() {
        return gmDplink;
    }

    public void setGmDplink(String gmDplink) {
        this.gmDplink = gmDplink;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * Uses the same lazy fallback as getPermission: a missing CommonTrackUrl is replaced by a new
     * empty one that is stored. Its getters then yield "" for both links, so callers do not hit
     * null.
     */
    public CommonTrackUrl getCommonTrackUrl() {
        if (commonTrackUrl == null) {
            commonTrackUrl = new CommonTrackUrl();
        }
        return commonTrackUrl;
    }

    public void setCommonTrackUrl(CommonTrackUrl commonTrackUrl) {
        this.commonTrackUrl = commonTrackUrl;
    }
}
