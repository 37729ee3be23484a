/*
 * Caches a Retrofit proxy for PUT uploads, rebuilt whenever the base URL changes; a null or empty
 * base URL returns null. upload takes its target through @Url, so an absolute URL there overrides
 * the base and the base mainly selects the cached Retrofit.
 */
package com.hihonor.android.support.net.log;

import com.hihonor.android.support.net.RetrofitHelper;
import com.hihonor.android.support.utils.common.StringUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * OBS上传数据
 *
 */
public class OBSApiService {
    /**
     * Starts empty so the first non-empty baseUrl never matches it; the null apiService already
     * forces a build on that call.
     */
    private static String base = "";

    private static IOBSApiService iObsApiService = null;

    public static synchronized IOBSApiService getApiService(String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            return null;
        }
        if (iObsApiService == null || !base.equals(baseUrl)) {
            base = baseUrl;
            iObsApiService = RetrofitHelper.get(base, IOBSApiService.class);
        }
        return iObsApiService;
    }

    public interface IOBSApiService {
        @PUT
        Call<Void> upload(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody body);
    }

}
