/*
 * Sends a rating for a knowledge item to the knowledge server on a background thread: the item id,
 * a score and the channel go into one request whose outcome is only logged. The score can be given
 * at construction or later through setScore, which must happen before execute because
 * doInBackground reads the field then. The Integer params passed to execute are not read, and the
 * task always yields null.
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
public class CommentLogReportTask extends AsyncTask<Integer, Void, List<Object>> {

    public static final int RESOLVED = 5;
    public static final int NOT_SOLVED = 1;

    private String knowledgeId;
    /**
     * Stays null when the one-argument constructor is used and setScore is never called, so the
     * request map then holds a null score.
     */
    private Integer score;

    public CommentLogReportTask(String id) {
        this.knowledgeId = id;
    }

    public CommentLogReportTask(String id, Integer score) {
        this.knowledgeId = id;
        this.score = score;
    }

    @Override
    public List<Object> doInBackground(Integer... params) {
        String knowledgeServerUrl = CoreManager.getKnowledgeServerUrl();
        if (knowledgeServerUrl == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("knowledgeId", knowledgeId);
        map.put("score", score);
        map.put("channel", CoreManager.channel);
        // Unlike the browse report, this request carries no country code.
        Call<BaseResp<Object>> call = KnowledgeApiService.getApiService(knowledgeServerUrl).createKnowCommentLog(map);
        try {
            Response<BaseResp<Object>> response = call.execute();
            if (response == null || !response.isSuccessful() || response.body() == null) {
                Log.e("CommentLogReportTask", "request fail : " + response.toString());
            }
        } catch (IOException e) {
            Log.e("CommentLogReportTask", "net error msg: " + e.toString());
        }
        return null;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
