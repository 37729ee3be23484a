/*
 * Submits a list of user issues to the support server in one signed request and hands the server's
 * reply to the base task through setContent. request() checks the config, then the issue list,
 * then the server URL, and returns early with only a log entry when any is missing, so no content
 * is set in those cases.
 */
package com.hihonor.android.support.task.feedback;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class IssueSubmitTask extends AbstractRequestTask<BaseResp> {

    private static final String TAG = "IssueSubmitTask";

    private List<Issue> issues;

    public IssueSubmitTask(List<Issue> issues,Activity activity){
        super(activity,null,null);
        this.issues = issues;
    }


    /**
     * Reports a match for any hash, and updateHash below keeps nothing, so this task holds no hash
     * state of its own.
     */
    @Override
    public Boolean isSameHash(Integer otherHash) {
        return true;
    }


    @Override
    public void updateHash(Integer newHash) {

    }

    @Override
    public void request() {
        Log.i(TAG,"issues submit start");

        FunctionConfig functionConfig = CoreManager.config;
        if(functionConfig == null){
            Log.e(TAG,"Config is empty.Can't get appcode and appKey.");
            return;
        }

        // The auth header is built from the config's app code and key before the issue list is
        // checked, so it is computed even when the method then returns for an empty list.
        String authHeader = SignUtils.authHeader(functionConfig.getAppCode(), functionConfig.getAppKey());

        if(issues == null || issues.isEmpty()){
            Log.e(TAG,"issues is empty or null");
            return;
        }else{
            Log.i(TAG,"issues size is : " + issues.size());
            // Only the first issue is inspected, and only for logging its type and question
            // length; the other entries are sent but not logged.
            if(issues.get(0) != null){
                Log.i(TAG,"issues type is : " + issues.get(0).getType());
                Log.i(TAG,"issues content len is : " + issues.get(0).getQuestion().length());
            }else{
                Log.e(TAG,"issues is null");
            }
        }
        if(StringUtils.isEmpty(CoreManager.supportServerUrl)){
            Log.e(TAG,"supportServerUrl is empty.");
            return;
        }

        Call<BaseResp<Integer>> call = SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                .issues(authHeader, functionConfig.getAppCode(), issues);
        try {
            Response<BaseResp<Integer>> execute = call.execute();
            if(execute != null){
                BaseResp<Integer> body = execute.body();
                // The body is wrapped in a one-element list and passed to setContent even when it
                // is null, so consumers receive a list of size 1 either way.
                ArrayList<BaseResp> objects = new ArrayList<>(1);
                objects.add(body);
                setContent(objects);
                if(body != null){
                    Log.i(TAG, body.toString());
                }else {
                    Log.e(TAG,"response body is null");
                }
                Log.i(TAG,"issues submit successfully.");
            }else{
                Log.i(TAG,"issues submit fail.");
            }
        } catch (Exception e) {
            Log.e(TAG,"submit issues fail. " + e.getMessage());
        }

    }
}
