/*
 * Fetches the product category list from the knowledge service with a blocking call inside the
 * AbstractRequestTask background step. The query parameters come from CoreManager globals. When
 * the response carries categories, they replace the shared content and the cache-parameter hash is
 * recorded in a static field, so later tasks with the same lock and list skip the request while
 * those codes stay the same. An empty result clears the content without recording a hash, so the
 * next run requests again.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

public class FindCategoryTask extends AbstractRequestTask<CategoryBean>{
    public static final String TAG = "FindCategoryTask";
    /**
     * 缓存参数的Hash
     */
    private static Integer categoryHash;

    /**
     * The lock and list are normally shared between tasks, so a cached category list outlives one
     * task.
     */
    public FindCategoryTask(Activity activity, ReadWriteLock lock, List<CategoryBean> content) {
        super(activity, lock, content);
    }

    public FindCategoryTask() {
    }

    /**
     * 方法描述：<br>
     * 查询产品分类
     */
    public void request(){
        Map<String,String> content = new HashMap<>();
        content.put("countriesCode", CoreManager.countriesCode);
        content.put("languageCode", CoreManager.languageCode);
        content.put("channel", CoreManager.channel);
        content.put("productCategoryCode", CoreManager.productCategoryCode);
        content.put("offeringCode", CoreManager.offeringCode);
        content.put("osCondition", CoreManager.osCondition);
        content.put("appVersionNo", CoreManager.appVersionNo);
        content.put("extenalModel", CoreManager.extenalModel);
        // The default language is sent only when it is set and non-empty.
        if(CoreManager.defaultLanguageCode!=null && !CoreManager.defaultLanguageCode.isEmpty()) {
            content.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // 以下代码将调用远程服务
        if( null != CoreManager.getKnowledgeServerUrl() && !CoreManager.getKnowledgeServerUrl().isEmpty()){
            Call<BaseResp<CategoryBean>> call = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findCategory(content);
            try {
                Response<BaseResp<CategoryBean>> response = call.execute();
                final BaseResp<CategoryBean> body= response.body();
                if (null != body) {
                    final List<CategoryBean> lc = body.getrList();
                    // Clearing happens before the size check, so an empty response also empties
                    // the shown list.
                    clearContent();
                    if (null == lc || lc.size() == 0) {
                        Log.i(TAG, "findCategory request result is empty");
                    } else {
                        Log.i(TAG, "findCategory request result size = " + String.valueOf(lc.size()));
                        addItemsIntoContent(lc);
                        updateCacheParamHash(CoreManager.countriesCode,
                                CoreManager.languageCode,
                                CoreManager.channel,
                                CoreManager.productCategoryCode);
                    }
                }
            } catch (Exception e) {
                // A network or parse failure is only logged; the content stays as it was before
                // the call, or empty if clearing already ran.
                Log.e("HomeActivity", "net error msg: "+e.toString());
            }
        }
    }

    @Override
    public void updateHash(Integer hashCode) {
        // The hash is static and shared by every instance, so reads and writes lock on the class
        // across background threads.
        synchronized (FindCategoryTask.class) {
            categoryHash = hashCode;
        }
    }

    @Override
    public Boolean isSameHash(Integer hashCode) {
        synchronized (FindCategoryTask.class) {
            // A hash that was never recorded is null, so the first check returns false and forces
            // a request.
            return hashCode.equals(categoryHash);
        }
    }
}
