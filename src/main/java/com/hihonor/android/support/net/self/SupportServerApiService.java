/*
 * Builds and caches a Retrofit proxy for the support server's endpoints. getApiService keeps one
 * proxy together with the URL it was made for: it returns that proxy while callers pass the same
 * URL and rebuilds it when the URL changes. Both statics are read and written only inside that
 * synchronized method. The interface declares each call's path, headers and body, and callers run
 * the returned Call themselves, as with execute().
 */
package com.hihonor.android.support.net.self;

import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.global.constant.RequestHeaders;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.net.RetrofitHelper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Holds one cached proxy of the support server's API (config, feedback, log files and their
 * history, sign-in check), rebuilt when another base URL is asked for.
 */
public class SupportServerApiService {
    /**
     * The base URL of the cached proxy, compared with the URL of each request.
     */
    private static String baseUrl;
    private static ISupportServerApiService apiService;

    public interface ISupportServerApiService {
        /**
         * Each method maps to one endpoint relative to the base URL, and its identity and
         * signature values are sent as headers named by RequestHeaders.
         */
        @GET("config")
        Call<BaseResp<Map>> config(@Header(RequestHeaders.SIGNATURE) String sign,
                @Header(RequestHeaders.APP_CODE) String appCode, @Query("version") int version,
                @Query("countryCode") String countryCode);

        @POST("auth/verify")
        Call<BaseResp<Object>> authVerification(@Header(RequestHeaders.USER_ID) String userId,
                @Header(RequestHeaders.USER_ACCESS_TOKEN) String accessToken);

        @POST("issues")
        Call<BaseResp<Integer>> issues(@Header(RequestHeaders.SIGNATURE) String sign,
                @Header(RequestHeaders.APP_CODE) String appCode, @Body List<Issue> issues);

        @POST("log/files")
        Call<BaseResp<FileInfo>> createFile(@Header(RequestHeaders.SIGNATURE) String sign,
                @Header(RequestHeaders.APP_CODE) String appCode, @Header(RequestHeaders.USER_ID) String userId,
                @Header(RequestHeaders.USER_ACCESS_TOKEN) String accessToken, @Body CreateFileRequest request);

        /**
         * The flag fills {flag} in the path, so a flag "abc" posts to log/files/abc/done.
         */
        @POST("log/files/{flag}/done")
        Call<BaseResp<Object>> notifySucc(@Header(RequestHeaders.APP_CODE) String appCode,
                @Header(RequestHeaders.USER_ID) String userId,
                @Header(RequestHeaders.USER_ACCESS_TOKEN) String accessToken, @Path("flag") String fileUniqueFlag,
                @Body TLogVo log);

        @GET("log/history")
        Call<BaseResp<List<LogUploadLog>>> uploadLog(@Header(RequestHeaders.APP_CODE) String appCode,
                @Header(RequestHeaders.USER_ACCESS_TOKEN) String accessToken,
                @Header(RequestHeaders.USER_ID) String userId);

        /**
         * The long serial becomes the path segment, so 42 deletes log/history/42.
         */
        @DELETE("log/history/{serial}")
        Call<BaseResp<Object>> deleteUploadLog(@Header(RequestHeaders.SIGNATURE) String sign,
                @Header(RequestHeaders.APP_CODE) String appCode,
                @Header(RequestHeaders.USER_ACCESS_TOKEN) String accessToken,
                @Header(RequestHeaders.USER_ID) String userId, @Path("serial") long serial);
    }

    public static synchronized ISupportServerApiService getApiService(String url) {
        // With no URL there is no service, and the caller gets null.
        if (url == null) {
            return null;
        }
        // A different URL replaces the cached proxy, so alternating between two URLs builds a new
        // proxy on every switch.
        if (apiService == null || !url.equals(baseUrl)) {
            apiService = RetrofitHelper.get(url, ISupportServerApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
