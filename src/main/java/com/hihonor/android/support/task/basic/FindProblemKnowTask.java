/*
 * Fetches a page of problem knowledge items from the knowledge service. The lock-and-list
 * constructor shares a caller's list and lock, uses default paging and takes part in the hash
 * cache. The paging constructor gives the task its own fresh list and no lock, so it always
 * requests. Results replace or append depending on loadMore. The static hash is recorded only when
 * the request used the global category code, so a page for another category never marks the shared
 * cache as up to date.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.hihonor.android.support.task.AbstractRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import retrofit2.Call;
import retrofit2.Response;

public class FindProblemKnowTask extends AbstractRequestTask<ProblemKnowBean>{
    public static final String TAG = "FindProblemKnowTask";
    /**
     * 缓存参数的Hash
     */
    private static Integer problemKnownHash;


    private String productCategoryCode;

    private  Integer pageSize;
    private Boolean loadMore;
    private Integer curPage;


    /**
     * Leaves loadMore null.
     */
    public FindProblemKnowTask(){};

    public FindProblemKnowTask(Activity activity, ReadWriteLock lock, List<ProblemKnowBean> content) {
        super(activity, lock, content);
        // Null paging makes request fall back to page "1" of size "7".
        pageSize = null;
        loadMore = false;
        curPage = null;
    }

    /**
     * 构造方法
     */
    public FindProblemKnowTask(Activity activity, String productCategoryCode,
                    Integer pageSize, Boolean loadMore, Integer curPage
    ){
        // Each paged task gets its own new list, so results are not shared with the cached list.
        super(activity, null, new ArrayList<>());
        this.productCategoryCode = productCategoryCode;
        this.pageSize = pageSize;
        this.loadMore = loadMore;
        this.curPage = curPage;
    }


    public void request(){
        // 设定远程访问的Map参数
        Map content = new HashMap<>();
        content.put("countriesCode", CoreManager.countriesCode);
        content.put("languageCode", CoreManager.languageCode);
        content.put("channel", CoreManager.channel);
        // An explicit non-empty category overrides the global one.
        content.put("productCategoryCode", null!= productCategoryCode && !productCategoryCode.isEmpty() ? productCategoryCode : CoreManager.productCategoryCode);
        content.put("sortType", "0");
        content.put("secretType", "10003");
        // The raw map mixes Integer values and String defaults; both are passed to the service
        // call.
        content.put("curPage", (null != curPage)? curPage : "1");
        content.put("pageSize", (null != pageSize)? pageSize : "7");
        content.put("osCondition", CoreManager.osCondition);
        content.put("appVersionNo", CoreManager.appVersionNo);
        content.put("extenalModel", CoreManager.extenalModel);
        content.put("useScene", CoreManager.useScene);
        if(CoreManager.defaultLanguageCode!=null && !CoreManager.defaultLanguageCode.isEmpty()) {
            content.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // 以下代码将调用远程服务
        if( null != CoreManager.getKnowledgeServerUrl() && !CoreManager.getKnowledgeServerUrl().isEmpty()){
            Call<BaseResp<ProblemKnowBean>> call = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findProblemKnow(content);

            try {
                Response<BaseResp<ProblemKnowBean>> response = call.execute();
                final BaseResp<ProblemKnowBean> body= response.body();
                // Stored before the null check, so getTotalPage returns -1 when the body is
                // missing.
                setResp(body);
                if (null != body) {
                    final List<ProblemKnowBean> lc = body.getrList();
                    // 若不是刷新更多请求，则需要清空
                    if (!loadMore) {
                        clearContent();
                    }
                    // 远程服务调用成功，刷新文档列表
                    if (null == lc || lc.size() == 0) {
                        Log.i(TAG, "findProblemKnow request result is empty");
                    } else {
                        Log.i(TAG, "findProblemKnow request result size = " + String.valueOf(lc.size()));
                        addItemsIntoContent(lc);
                        // 设定缓存参数Hash
                        if(CoreManager.productCategoryCode.equals(productCategoryCode) || (null == productCategoryCode || productCategoryCode.isEmpty()) ){
                            updateCacheParamHash(CoreManager.countriesCode,
                                            CoreManager.languageCode,
                                            CoreManager.channel,
                                            CoreManager.productCategoryCode);
                        }
                    }
                }else{
                    // A null body nulls the content, and doInBackground returns null to the
                    // activity.
                    setContent(null);
                }
            } catch (Exception e) {
                Log.e("HomeActivity", "net error msg: "+e.toString());

            }
        }
    }

    @Override
    public void updateHash(Integer hashCode) {
        synchronized (FindProblemKnowTask.class) {
            problemKnownHash = hashCode;
        }
    }

    @Override
    public Boolean isSameHash(Integer hashCode) {
        // The static hash is shared across instances and threads, so access locks on the class; a
        // null stored hash never matches.
        synchronized (FindProblemKnowTask.class) {
            return hashCode.equals(problemKnownHash);
        }
    }

    /**
     * The paging getters let FindDeviceKnowTask build its own request from these private fields.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public Boolean getLoadMore() {
        return loadMore;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

}
