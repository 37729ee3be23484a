/*
 * Declares the knowledge service's five POST endpoints as a Retrofit interface, each sending a raw
 * Map as the JSON body. It caches one proxy for the most recently requested base URL.
 * getApiService is synchronized and rebuilds the proxy through RetrofitHelper whenever the URL
 * changes. RetrofitHelper also caches per URL, so switching back only recreates the proxy.
 * Endpoint paths are relative, so Retrofit requires the base URL to end with "/".
 */
package com.hihonor.android.support.net.knowledge;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.net.RetrofitHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class KnowledgeApiService {
    /**
     * Base URL the cached apiService was built from; null until the first call.
     */
    private static String knowledgeSeverBaseUrl;
    /**
     * 用Retrofit封装API
     */
    public interface IknowledgeApiService {

        /**
         *查询知识库列表接口
         *
         * @param params 请求参数
         * @return knowledgeList
         */
        @POST("findCategory")
        Call<BaseResp<CategoryBean>> findCategory(@Body Map params);

        /**
         *查询一条问题下的所有知识
         *
         * @param params 请求参数
         * @return ProblemKnowBean
         */
        @POST("findProblemKnow")
        Call<BaseResp<ProblemKnowBean>> findProblemKnow(@Body Map params);

        /**
         *查找这个设备的热门问题
         *
         * @param params 请求参数
         * @return ProblemKnowBean
         */
        @POST("findSelfTypeTopKnow")
        Call<BaseResp<ProblemKnowBean>> findDeviceKnow(@Body Map params);

        /**
         *提交知识点浏览日志
         * @param params 请求参数
         *
         * @return 提交结果
         */
        @POST("createKnowBrowseLog")
        Call<BaseResp<Object>> createKnowBrowseLog(@Body Map params);

        /**
         *提交知识点评论日志
         * @param params 请求参数
         *
         * @return 提交结果
         */
        @POST("createKnowCommentLog")
        Call<BaseResp<Object>> createKnowCommentLog(@Body Map params);

    }

    private static IknowledgeApiService apiService = null;

    public static synchronized IknowledgeApiService getApiService(String baseUrl) {
        // On the first call apiService is null, so the check stops before equals is called on the
        // still-null knowledgeSeverBaseUrl.
        if (apiService == null || !knowledgeSeverBaseUrl.equals(baseUrl)) {
            apiService = RetrofitHelper.get(baseUrl, IknowledgeApiService.class);
            knowledgeSeverBaseUrl = baseUrl;
        }
        return apiService;
    }
}
