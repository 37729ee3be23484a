/*
 * Runs a keyword search against the search service and replaces the task's content with the hits.
 * The query text is fixed at construction and can be narrowed by a product category and a product
 * code. request() builds a parameter map from these values plus the channel, region and language
 * held in CoreManager. It then calls the service synchronously on the caller's thread and swaps in
 * the results only when a hit set comes back.
 */
package com.hihonor.android.support.task.search;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.bean.SearchHit;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.search.SearchResp;
import com.hihonor.android.support.net.search.SearchServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索任务
 *
 */
public class SearchTask extends AbstractRequestTask<HitItem> {
    /**
     * Search keywords; when null or empty, request() returns without doing anything.
     */
    private String q;
    private String category;
    private String offerings;

    /**
     * 构造函数
     *
     * @param content     content
     * @param q           搜索中的参数
     */
    public SearchTask(Activity content, String q) {
        // Starts with its own empty list, so results are reachable only through the base task's
        // content.
        super(content, null, new ArrayList<>());
        this.q = q;
    }

    /**
     * 构造函数
     *
     * @param content     content
     * @param q           搜索中的参数
     * @param category    产品类别
     * @param offerings   产品编码
     */
    public SearchTask(Activity content, String q, String category, String offerings) {
        // Null or empty filters are left out of the query, which then behaves the same as one
        // built with the two-argument constructor.
        this(content, q);
        this.category = category;
        this.offerings = offerings;
    }

    @Override
    public Boolean isSameHash(Integer hashCode) {
        // Always reports a match, and updateHash stores nothing, so no hash state is kept.
        return true;
    }

    @Override
    public void request() {
        // Returns before any network work, leaving the existing content untouched.
        if (q == null || q.isEmpty()) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("qAppName", "SupportSDK");
        parameters.put("release_channel", CoreManager.channel);
        parameters.put("applicable_region", CoreManager.countriesCode);
        parameters.put("language", CoreManager.languageCode);
        // Asks for page 1 with a page size of 30; this task never requests a later page.
        parameters.put("pageNo", 1);
        parameters.put("pageSize", 30);
        parameters.put("q", q);
        // Filters are added only when non-empty; for example, category "phone" with empty
        // offerings sends produce_features alone.
        if (category != null && !category.isEmpty()) {
            parameters.put("produce_features", category);
        }
        if (offerings != null && !offerings.isEmpty()) {
            parameters.put("applicable_product_code", offerings);
        }
        Call<SearchResp> call = SearchServerApiService.getApiService(CoreManager.searchApiBaseUrl).search(parameters);
        try {
            Response<SearchResp> response = call.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                SearchResp searchResp = response.body();
                if (searchResp != null) {
                    SearchHit searchHit = searchResp.getHits();
                    if (searchHit != null) {
                        // Content is cleared only once a hit set exists, so a failed request or a
                        // missing hit set keeps the previous results.
                        clearContent();
                        addItemsIntoContent(searchHit.getHits());
                    }
                }
            } else {
                Log.e("SearchTask", "request fail : " + response.toString());
            }
        } catch (IOException e) {
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
    }

    @Override
    public void updateHash(Integer hashCode) {
    }
}
