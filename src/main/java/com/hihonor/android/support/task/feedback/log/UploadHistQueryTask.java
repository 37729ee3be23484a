/*
 * Fetches the signed-in user's log-upload history from the support server and adds the returned
 * records to the task's content list. The constructor reads the SDK's user info once, so request()
 * works with the account state as it was at construction. request() makes a synchronous call on
 * the caller's thread. It needs both a non-empty access token and a non-empty user id; without
 * them it only logs how far the checks got. The hash hooks do nothing, so this task never reports
 * a changed hash.
 */
package com.hihonor.android.support.task.feedback.log;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 日志上传历史记录查询任务.
 */
public class UploadHistQueryTask extends AbstractRequestTask<LogUploadLog> {
    private static final String TAG = "UploadHistTask";

    /**
     * Account ticket id, sent as the query code to the upload-history endpoint.
     */
    private String code;
    /**
     * 用户信息
     */
    private UserCallback userInfo;

    /**
     * 构造函数
     *
     * @param accountTicketId 查询用的编码
     * @param context         上下文
     * @param mData           处理结果的数据
     */
    public UploadHistQueryTask(String accountTicketId, Activity context, List<LogUploadLog> mData) {
        // The caller's list is handed to the base task, which stores the results; the user info is
        // read once here and not refreshed later.
        super(context, null, mData);
        code = accountTicketId;
        userInfo = SupportSDK.getUserInfo();
    }

    /**
     * Always reports a match, and updateHash stores nothing, so no hash comparison ever changes
     * this task's behaviour.
     */
    @Override
    public Boolean isSameHash(Integer hashCode) {
        return true;
    }

    @Override
    public void request() {
        SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService
                .getApiService(CoreManager.supportServerUrl);
        // Declared outside the checks so the final error log can show which of user info, token or
        // user id stopped the request.
        String accessToken = null;
        String userid = null;
        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
            if (!StringUtils.isEmpty(accessToken)) {
                userid = userInfo.getUserId();
                if (!StringUtils.isEmpty(userid)) {
                    Call<BaseResp<List<LogUploadLog>>> call = apiService.uploadLog(code, accessToken, userid);
                    try {
                        // execute() blocks until a response arrives or an I/O error is thrown; a
                        // non-2xx status does not throw but gives a null body, which the else
                        // branch logs with the status code.
                        Response<BaseResp<List<LogUploadLog>>> response = call.execute();
                        BaseResp<List<LogUploadLog>> resp = response.body();
                        if (resp != null) {
                            List<LogUploadLog> list = resp.getData();
                            // Records are appended without clearing earlier content; the logged
                            // total counts a null list as 0.
                            addItemsIntoContent(list);
                            Log.i(TAG,
                                    "query upload history successfully. total " + (list != null ? list.size() : 0));
                        } else {
                            Log.i(TAG, "query upload history fail. body is null. result code is :" + response.code()
                                    + ". error body is :" + response.errorBody());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "get upload history fail " + e.getMessage());
                    }
                    // Returns after any attempted call, whether it succeeded or failed, so the
                    // credential error log below is reached only when a check failed.
                    return;
                }
            }
        }
        Log.e(TAG, "userInfo error : \n userInfo is null ? " + (userInfo == null) + "\naccessToken is empty: "
                + StringUtils.isEmpty(accessToken) + "\nuserid is empty : " + StringUtils.isEmpty(userid) + "\n");
    }

    @Override
    public void updateHash(Integer hashCode) {
    }
}
