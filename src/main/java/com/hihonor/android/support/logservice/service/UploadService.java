package com.hihonor.android.support.logservice.service;

import android.net.Uri;
import android.util.Log;

import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.utils.RequestBodyUtils;
import com.hihonor.android.support.net.log.OBSApiService;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.SignUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * The log upload's calls: registers an archive with the support server, puts each slice where the
 * server says, and tells the server when all slices are up.
 */
public class UploadService {
    private static final String TAG = "UploadService";

    /** Registers the archive and its slices; the answer holds where each slice goes. */
    public BaseResp<FileInfo> createFile(String appCode, String appKey, String userId, String accessToken,
                                         CreateFileRequest request) {
        try {
            return SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                    .createFile(SignUtils.authHeaderCreateFile(appKey, request.getPatchUploadInfoList()), appCode,
                            userId, accessToken, request)
                    .execute().body();
        } catch (Exception e) {
            Log.e(TAG, "create file fail. " + e.getMessage());
            return null;
        }
    }

    /** Tells the server that every slice of the archive is up, with the user's problem. */
    public BaseResp<Object> notifySucc(String appCode, String userId, String accessToken, String fileUniqueFlag,
                                       TLogVo log) {
        try {
            return SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                    .notifySucc(appCode, userId, accessToken, fileUniqueFlag, log).execute().body();
        } catch (Exception e) {
            Log.e(TAG, "notify upload end fail. " + e.getMessage());
            return null;
        }
    }

    /** Puts one slice where the upload info says; "ok" when the storage took it, else why not. */
    public static String uploadToFarService(File file, UploadInfo info) {
        if (info == null || info.getUploadUrl() == null) {
            return "no upload url";
        }
        Uri uri = Uri.parse(info.getUploadUrl());
        OBSApiService.IOBSApiService service =
                OBSApiService.getApiService(uri.getScheme() + "://" + uri.getEncodedAuthority() + "/");
        if (service == null) {
            return "no upload service";
        }
        Map<String, Object> headers = info.getHeaders() == null ? new HashMap<>() : info.getHeaders();
        try {
            Response<Void> response = service.upload(info.getUploadUrl(), headers,
                    RequestBodyUtils.getTypeToBody(file)).execute();
            return response.isSuccessful() ? "ok" : "upload fail, code " + response.code();
        } catch (Exception e) {
            return "upload fail, " + e.getMessage();
        }
    }
}
