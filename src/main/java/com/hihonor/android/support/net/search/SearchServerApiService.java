package com.hihonor.android.support.net.search;

import com.hihonor.android.support.net.RetrofitHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * search API
 *
 */
public class SearchServerApiService {
    /**
     * SearchServer Api
     */
    public interface ISearchServerApiService {
        /**
         *search
         *
         * @param map request body
         * @return the result
         */
        @POST("search/v1.0")
        Call<SearchResp> search(@Body Map map);
    }

    /**
     * Cached once and never rebuilt.
     */
    private static ISearchServerApiService apiService = null;

    /**
     * get apiService
     *
     * @param baseUrl base url
     * @return ISearchServerApiService
     */
    public static synchronized ISearchServerApiService getApiService(String baseUrl) {
        // Later calls ignore baseUrl, so the first URL passed stays in use for the life of the
        // process.
        if (apiService == null) {
            apiService = RetrofitHelper.get(baseUrl, ISearchServerApiService.class);
        }
        return apiService;
    }
}
