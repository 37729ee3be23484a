/*
 * Reports one view of a knowledge item to the knowledge server on a background thread, sending the
 * item id, country code and channel read from CoreManager. The call runs synchronously inside
 * doInBackground, failures are only logged, and the task always yields null.
 */
package com.hihonor.android.support.task.basic.statistic;

import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.net.knowledge.KnowledgeApiService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
public class BrowseLogReportTask extends AsyncTask{

    /**
     * Sent unchanged as the knowledgeId entry of the request map, so a null id puts a null value
     * in the map.
     */
    private String knowledgeId;

    public BrowseLogReportTask(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    @Override
    public List<Object> doInBackground(Object... params) {
            // Without a configured knowledge server URL there is nothing to report, so the task
            // ends before building any request.
            String knowledgeServerUrl = CoreManager.getKnowledgeServerUrl();
            if (knowledgeServerUrl == null) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("knowledgeId", knowledgeId);
            map.put("countrycode", CoreManager.countriesCode);
            map.put("channel", CoreManager.channel);
            Call<BaseResp<Object>> call = KnowledgeApiService.getApiService(knowledgeServerUrl).createKnowBrowseLog(map);
        try {
            // execute() blocks this worker thread; a transport IOException goes to the catch
            // below, while an unsuccessful HTTP status or an empty body is only logged.
            Response<BaseResp<Object>> response = call.execute();
            if (response == null || !response.isSuccessful() || response.body() == null) {
                Log.e("CommentLogReportTask","request fail : " + response.toString());
            }
        } catch (IOException e) {
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
        return null;
    }

}
