/*
 * Deletes one entry from the user's log upload history on the support server, identified by a
 * serial number. doInBackground gathers app credentials from CoreManager and the signed-in user
 * from SupportSDK, and stops with a log entry if any piece is missing. It then sends one
 * synchronous delete request, logs the result and always returns null.
 */
package com.hihonor.android.support.task.feedback.log;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import retrofit2.Call;

@NBSInstrumented
public class UploadHistDeleteTask extends AsyncTask<Object, String, Void> {
    private static final String TAG = "UploadHistDeleteTask";

    /**
     * Server-side id of the history entry; a null serial stops the task before any request is
     * made.
     */
    private Long serial;

    public UploadHistDeleteTask(Long serial) {
        this.serial = serial;
    }

    @Override
    public Void doInBackground(Object... objects) {
        // The service is obtained before any check, so it is built even when the task later
        // returns early.
        SupportServerApiService.ISupportServerApiService service = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
        String appCode = null;
        String appKey = null;
        String accessToken = null;
        String uId = null;
        UserCallback userInfo = SupportSDK.getUserInfo();
        FunctionConfig config = CoreManager.config;

        if (config != null) {
            appCode = config.getAppCode();
            // appKey is read only when appCode exists, so the combined null check below rejects a
            // missing config, code or key.
            if (appCode != null) {
                appKey = config.getAppKey();
            }
        }
        if (appCode == null || appKey == null) {
            Log.e(TAG, "appcode is null ? : " + (appCode == null)
                    + "\nappKey is null ? : " + (appKey == null));
            return null;
        }

        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
            // Likewise, the user id is fetched only with a non-empty token, so one check below
            // rejects a missing user, token or id.
            if (!StringUtils.isEmpty(accessToken)) {
                uId = userInfo.getUserId();
            }
        }

        if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(uId)) {
            Log.e(TAG, "userInfo error : \n userInfo is null ? " + (userInfo == null)
                    + "\naccessToken is empty: " + StringUtils.isEmpty(accessToken)
                    + "\nuserid is empty : " + StringUtils.isEmpty(uId)
                    + "\n");
            return null;
        }
        if (serial == null) {
            Log.e(TAG, "serial is null, delete operation will not execute.");
            return null;
        }
        Call<BaseResp<Object>> call = service.deleteUploadLog(SignUtils.authHeader(appCode, appKey), appCode, accessToken,
                uId, serial.longValue());
        try {
            // Retrofit gives a null body rather than an exception for an unsuccessful HTTP status,
            // so that case ends in the error branch.
            BaseResp<Object> body = call.execute().body();
            // Success needs a body whose code equals 0; a null body, a null code or any other code
            // is logged with the body text.
            if (body != null && body.getCode() != null && body.getCode().equals(0)) {
                Log.i(TAG, "delete upload history success. serial is " + serial + ".");
            } else {
                Log.e(TAG, "delete log upload history " + (serial == null ? "" : serial) + " error : " + (body == null ? "" : body.toString()));
            }
        } catch (IOException e) {
            Log.e(TAG, "delete log upload history " + (serial == null ? "" : serial) + " error! " + e.getMessage());
        }
        return null;
    }
}
