/*
 * A serializable, Gson-mapped configuration record for the support features. It holds app identity
 * (code and key), channel, country code, knowledge server URL, product category code, a version
 * number and a list of Function entries. The JSON names come from literal SerializedName
 * annotations, not from the public constants; for example, the field is read from "country_code"
 * while COUNTRY_CODE holds "countryCode". When Gson parses JSON that lacks a key, the matching
 * field stays null. For that reason addFunction creates the function list lazily, and the getters
 * can return null.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 功能配置信息
 */
public class FunctionConfig implements Serializable {
    /**
     * 产品分类码。
     */
    public static final String PROJECT_CATEGORY_CODE = "kbCode";

    /**
     * 国家码。
     */
    public static final String COUNTRY_CODE = "countryCode";

    /**
     * 渠道。
     */
    public static final String CHANNEL = "kbChannel";

    /**
     * 配置json版本。
     */
    public static final String VERSION = "version";

    /**
     * 服务按钮配置。
     */
    public static final String TOOL_BAR = "tool_bar";

    /**
     * 搜索按钮配置。
     */
    public static final String SEARCH = "search";

    /**
     * 热门问题的配置。
     */
    public static final String HOT_ASK = "hot_ask";

    /**
     * 在线客服的配置。
     */
    public static final String ONLINE_SERVICE = "online_service";

    /**
     * 反馈上传日志配置。
     */
    public static final String LOG = "log";

    /**
     * 反馈意见配置。
     */
    public static final String FEEDBACK = "feedback";

    /**
     * app 问题分类。
     */
    public static final String APP_PROBLEM_CATEGORY = "app_category";

    /**
     * 设备问题分类。
     */
    public static final String DEVICE_PROBLEM_CATEGORY = "device_category";

    /**
     * 默认版本号。
     */
    public static final Integer DEFAULT_VERSION = 0;

    /**
     *  APP AppCode
     */
    @SerializedName("appCode")
    private String appCode;

    /**
     *  APP appKey
     */
    @SerializedName("appKey")
    private String appKey;

    /**
     * 所属渠道号。
     */
    @SerializedName("channel")
    private String channel;

    /**
     * 国家码。
     */
    @SerializedName("country_code")
    private String countryCode;

    /**
     * 功能数组。
     */
    @SerializedName("functions")
    private List<Function> functions;

    /**
     * 知识库服务的URL。
     */
    @SerializedName("knowledge_server_url")
    private String knowledgeServerUrl;

    /**
     * 产品code.
     */
    @SerializedName("product_category_code")
    private String productCategoryCode;

    /**
     * 配置文件版本号。
     */
    @SerializedName("version")
    private Integer version;

    /**
     * 增加功能。
     *
     * @param function 功能。
     */
    public void addFunction(Function function) {
        // The list is null on a new object or after parsing JSON without "functions", so it is
        // created on first use.
        if (functions == null) {
            functions = new ArrayList<>();
        }

        // Appends the entry without checking for duplicates or nulls; adding two functions with
        // the same name keeps both.
        functions.add(function);
    }

    /**
     * 获得appCode。
     *
     * @return appCode
     */
    public String getAppCode() {
        // Returns the value parsed from "appCode", or null if that key was absent or the setter
        // was never called.
        return appCode;
    }

    /**
     * 获得appKey。
     *
     * @return appKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取渠道信息。
     *
     * @return 渠道。
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取国家代码。
     *
     * @return countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取功能数组。
     *
     * @return functions
     */
    public List<Function> getFunctions() {
        // Returns the stored list itself rather than a copy, so changes made by the caller show up
        // here and in later addFunction calls. It can be null if no function was ever added or
        // set.
        return functions;
    }

    /**
     * 获取知识库服务URL的地址。
     *
     * @return knowledgeServerUrl
     */
    public String getKnowledgeServerUrl() {
        // Returns the value exactly as parsed from "knowledge_server_url", without any format
        // check.
        return knowledgeServerUrl;
    }

    /**
     * 获取产品分类的code码。
     *
     * @return productCategoryCode
     */
    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    /**
     * 获取版本号。
     *
     * @return version
     */
    public Integer getVersion() {
        // Returns the raw field, which is null when no version was given; DEFAULT_VERSION is not
        // substituted here.
        return version;
    }

    /**
     * 设置appCode。
     *
     * @param appCode appCode
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * 设置appKey。
     *
     * @param appKey appKey
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 设置渠道号。
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置国家代码。
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 设置不同功能。
     */
    public void setFunctions(List<Function> functions) {
        // Replaces the whole list by reference. Passing null brings back the lazy-creation path in
        // addFunction.
        this.functions = functions;
    }

    /**
     * 设置知识库服务器。
     */
    public void setKnowledgeServerUrl(String knowledgeServerUrl) {
        this.knowledgeServerUrl = knowledgeServerUrl;
    }

    /**
     * 设置分类码。
     */
    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    /**
     *  设置版本号。
     */
    public void setVersion(Integer version) {
        this.version = version;
    }
}
