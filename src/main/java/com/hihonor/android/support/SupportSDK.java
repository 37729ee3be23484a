package com.hihonor.android.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.callback.JumpCallback;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.UIJump;
import com.hihonor.android.support.global.UserInfoProxy;
import com.hihonor.android.support.ui.SupportStartActivity;

/**
 * Entry of the help and feedback centre: the host app initialises it once with a {@link SupportReq},
 * hands it the signed-in user and its callbacks, then opens it with {@link #launchSdk}.
 */
public final class SupportSDK {
    /** Asks the host app for a fresh access token. */
    public interface NotifyRefreshToken {
        void refreshToken();
    }

    /** Tells the host app how a log upload ended. */
    public interface NotifyUploadResult {
        void result(boolean success, String problem);
    }

    /** Tells the host app which device a log upload is for and the upload's unique id. */
    public interface NotifyUploadDeviceLog {
        void result(Device device, String uniqueFlag);
    }

    /** Callbacks of the host app that pages of the centre call. */
    public static class Config {
        public JumpCallback jumpCallback;
    }

    private static final Config CONFIG = new Config();
    private static SupportReq supportReq;
    private static UserCallback userInfo;
    private static NotifyRefreshToken notifyRefreshToken;
    private static NotifyUploadResult notifyUploadResult;
    private static NotifyUploadDeviceLog notifyUploadDeviceLog;
    private static UIJump uiJumpInterface;

    private SupportSDK() {
    }

    public static synchronized void init(SupportReq req, Context context) {
        supportReq = req;
        CoreManager.mContext = context.getApplicationContext();
        CoreManager.appKey = req.getAppKey();
    }

    public static synchronized boolean alreadyInit() {
        return supportReq != null;
    }

    /** Opens the centre: SupportStartActivity loads the config, then shows the home page. */
    public static void launchSdk(Activity activity, boolean newTask) {
        if (!alreadyInit()) {
            return;
        }
        Context context = activity != null ? activity : CoreManager.mContext;
        Intent intent = new Intent(context, SupportStartActivity.class);
        intent.putExtra("countriesCode", supportReq.getCountryCode());
        intent.putExtra("languageCode", supportReq.getLanguageCode());
        intent.putExtra("defaultLanguageCode", supportReq.getDefaultLanguageCode());
        intent.putExtra("appCode", supportReq.getAppCode());
        intent.putExtra("appKey", supportReq.getAppKey());
        intent.putExtra("supportServerUrl", supportReq.getSupportServerUrl());
        if (newTask || activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Config config() {
        return CONFIG;
    }

    public static String getLogPath() {
        return supportReq == null ? null : supportReq.getLogPath();
    }

    public static void setUserInfo(UserCallback callback) {
        userInfo = callback == null ? null : new UserInfoProxy(callback);
    }

    public static UserCallback getUserInfo() {
        return userInfo;
    }

    public static void setNotifyRefreshToken(NotifyRefreshToken callback) {
        notifyRefreshToken = callback;
    }

    public static NotifyRefreshToken getNotifyRefreshToken() {
        return notifyRefreshToken;
    }

    public static void setNotifyUploadResult(NotifyUploadResult callback) {
        notifyUploadResult = callback;
    }

    public static NotifyUploadResult getNotifyUploadResult() {
        return notifyUploadResult;
    }

    public static void setNotifyUploadDeviceLog(NotifyUploadDeviceLog callback) {
        notifyUploadDeviceLog = callback;
    }

    public static NotifyUploadDeviceLog getNotifyUploadDeviceLog() {
        return notifyUploadDeviceLog;
    }

    public static void setUiJumpInterface(UIJump jump) {
        uiJumpInterface = jump;
    }

    public static UIJump getUiJumpInterface() {
        return uiJumpInterface;
    }
}
