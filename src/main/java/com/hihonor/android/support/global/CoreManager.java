/*
 * Holds SDK-wide state in static fields shared by every caller: app identity, locale and product
 * codes, server base URLs, a component config map and a history list. Most fields are public and
 * are written directly without locking. knowledgeServerUrl and the onlineUrl/emailSupportLanguage
 * pair are private and are read or written only through accessors, each taking its own read-write
 * lock.
 */
package com.hihonor.android.support.global;

import android.content.Context;

import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CoreManager {
    private static final String TAG = CoreManager.class.getSimpleName();
    public static final String qAppName = "SupportSDK";
    public static Context mContext;
    public static boolean alwaysInDarkMode = false; // 默认不强制黑暗模式
    public static FunctionConfig config;
    /**
     * getComponentsConfig returns this live map, so changes made by callers are shared;
     * ConcurrentHashMap allows concurrent updates but rejects null keys and values.
     */
    private volatile static ConcurrentMap<String, Function> componentsConfig = new ConcurrentHashMap<>();
    public static String appId;
    public static String appKey;
    public static String appVersionNo;
    public static String channel;
    public static String yoBotCode;
    public static String moduleName;
    public static String languageCode;
    public static String countriesCode;
    public static String productCategoryCode;
    public static String offeringCode;
    public static String extenalModel;
    public static String preProDes;
    public static String osCondition;
    public static String useScene;
    public static String defaultLanguageCode;
    public static String betaTag;
    public static String configFileName;

    public static String supportServerUrl;        //保修的域名
    private static String knowledgeServerUrl; // 智能客服的域名
    public static String searchApiBaseUrl;        //搜索的域名
    /**
     * Guards knowledgeServerUrl alone, so its readers never wait on writers of the online URL
     * pair.
     */
    private static ReentrantReadWriteLock knowledgeServerReadWriteLock = new ReentrantReadWriteLock();

    public static String logTips;
    /**
     * getHistList hands out this list itself, so every caller reads and changes the same instance.
     */
    private static List<String> histList = new LinkedList<>();
    //实时邮箱或网址，与邮箱语言一同设置
	private static String onlineUrl;
    private static ReentrantReadWriteLock onlineUrlReadWriteLock = new ReentrantReadWriteLock();

    private static String emailSupportLanguage;

    public static ConcurrentMap<String, Function> getComponentsConfig(){
        return componentsConfig;
    }

    public static List<String> getHistList() {
        return histList;
    }

    /**
     * Copies the field under the read lock, so a reader waits while setKnowledgeServerUrl holds
     * the write lock.
     */
    public static String getKnowledgeServerUrl() {
        knowledgeServerReadWriteLock.readLock().lock();
        String temp = knowledgeServerUrl;
        knowledgeServerReadWriteLock.readLock().unlock();
        return temp;
    }

    public static String getEmailSupportLanguage(){
        onlineUrlReadWriteLock.readLock().lock();
        String temp = emailSupportLanguage;
        onlineUrlReadWriteLock.readLock().unlock();
        return temp;
    }

    public static void setKnowledgeServerUrl(String knowledgeServerUrl) {
        knowledgeServerReadWriteLock.writeLock().lock();
        CoreManager.knowledgeServerUrl = knowledgeServerUrl;
        knowledgeServerReadWriteLock.writeLock().unlock();
    }

    public static boolean isUrl(){
        onlineUrlReadWriteLock.readLock().lock();
        boolean temp = onlineUrl != null &&
                (onlineUrl.startsWith("http") || onlineUrl.startsWith("https")
                        || onlineUrl.startsWith("<script>") || onlineUrl.startsWith("file://"));
        onlineUrlReadWriteLock.readLock().unlock();
        return temp;
    }

    /**
     * Suffix test against one fixed mail domain; null gives false.
     */
    public static boolean isEmail(){
        onlineUrlReadWriteLock.readLock().lock();
        boolean temp = onlineUrl != null &&
                (onlineUrl.endsWith("@mail.example"));
        onlineUrlReadWriteLock.readLock().unlock();
        return temp;
    }

    public static String getOnlineUrl(){
        onlineUrlReadWriteLock.readLock().lock();
        String temp = onlineUrl;
        onlineUrlReadWriteLock.readLock().unlock();
        return temp;
    }
    /**
     * Both fields change under one write lock, so readers using the same lock never see the new
     * URL with the old language, or the reverse.
     */
    public static void setOnlineUrlAndSupportLanguage(String url, String language) {
        onlineUrlReadWriteLock.writeLock().lock();
        onlineUrl = url;
        emailSupportLanguage = language;
        onlineUrlReadWriteLock.writeLock().unlock();
    }
}
