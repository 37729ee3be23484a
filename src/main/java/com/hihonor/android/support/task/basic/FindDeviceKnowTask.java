/*
 * Fetches one page of knowledge items for a device offering code. It reuses FindProblemKnowTask's
 * paging fields and hash storage but replaces its request. The paging constructor gives it no
 * lock, so every execution calls request. A first page replaces the list while a load-more page
 * appends to it, and the response is kept so getTotalPage can report its page count.
 */
package com.hihonor.android.support.task.basic;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FindDeviceKnowTask extends FindProblemKnowTask{
    public static final String TAG = "FindDeviceKnowTask";

    private String offeringCode;

    public FindDeviceKnowTask() {
    }

    /**
     * 构造方法
     */
    public FindDeviceKnowTask(Activity activity, String offeringCode,
                    Integer pageSize, Boolean loadMore, Integer curPage
    ){
        // Passes no category code; the parent creates a fresh ArrayList and no lock for this task.
        super(activity, null, pageSize, loadMore, curPage);
        this.offeringCode = offeringCode;
    }


    public void request(){
        // 设定远程访问的Map参数
        Map content = new HashMap<>();
        content.put("regionCode", CoreManager.countriesCode);
        content.put("channel", CoreManager.channel);
        content.put("languageCode", CoreManager.languageCode);
        content.put("offeringCode", offeringCode);
        // Page number and size are sent as given, with no defaults as the parent applies.
        content.put("curPage", getCurPage());
        content.put("pageSize", getPageSize());
        if(CoreManager.defaultLanguageCode!=null && !CoreManager.defaultLanguageCode.isEmpty()) {
            content.put("defaultLanguageCode", CoreManager.defaultLanguageCode);
        }

        // 以下代码将调用远程服务
        if( null != CoreManager.getKnowledgeServerUrl() && !CoreManager.getKnowledgeServerUrl().isEmpty()){
            Call<BaseResp<ProblemKnowBean>> call = KnowledgeApiService.getApiService(CoreManager.getKnowledgeServerUrl()).findDeviceKnow(content);

            try {
                Response<BaseResp<ProblemKnowBean>> response = call.execute();
                final BaseResp<ProblemKnowBean> body= response.body();
                // Stored before the null check, so a missing body makes getTotalPage return -1.
                setResp(body);
                if (null != body) {
                    final List<ProblemKnowBean> lc = body.getrList();
                    // 远程服务调用成功，则清除之前获取的内容，重新装入新内容
                    // 若不是刷新更多请求，则需要清空
                    if (!getLoadMore()) {
                        // With loadMore true the new page is appended after the items already
                        // shown.
                        clearContent();
                    }
                    if (null == lc || lc.size() == 0) {
                        Log.i(TAG, "findDeviceKnow request result is empty");
                    } else {
                        Log.i(TAG, "findDeviceKnow request result size = " + String.valueOf(lc.size()));
                        // No cache hash is recorded here, unlike the parent's request.
                        addItemsIntoContent(lc);
                    }
                }else{
                    // A null body nulls the content, so doInBackground returns null and later
                    // clear or add calls do nothing.
                    setContent(null);
                }
            } catch (Exception e) {
                Log.e(TAG, "net error msg: "+e.toString());
            }
        }
    }
}
