/*
 * Packs the given log files and attachments into a zip in the external cache, splits it into
 * slices and uploads them in three steps: create a file record on the server, send each slice to
 * the upload target the server returns for it, then tell the server all slices arrived.
 * doInBackground reports the outcome as a small map with result, info and sometimes msg keys;
 * onPostExecute passes the map's values to the activity if it still exists, and onCancelled
 * deletes the archive. setUploadParams has to be called before execute, because doInBackground
 * reads the device, time and description it stores.
 */
package com.hihonor.android.support.task.feedback.log;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.logservice.utils.LogCollector;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.utils.ToolKit;
import com.hihonor.android.support.utils.common.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class LogUploadTask extends AsyncTask<Void, String, Map<String, String>> {
    public static final String TAG = "LogUploadTask";
    /**
     * Held weakly so a finished upload does not keep a closed screen in memory; onPostExecute
     * checks it before updating the view.
     */
    private WeakReference<BaseActivity> activityHolder;
    private List<File> logFiles;
    private Map<Uri, File> attachMap;
    /**
     * Created in doInBackground and kept as a field so onCancelled can remove the archive it
     * produced.
     */
    private LogCollector collector;
    /**
     * Captured when the task is built, not when it runs, so a later change of user does not affect
     * this upload.
     */
    private UserCallback userInfo;
    private Context applicationContext;
    private Device selectDevice;
    /**
     * Stays 0, and probDes stays null, unless setUploadParams runs first; both go into the TLogVo
     * sent with the success notice.
     */
    private long occurredTime;
    private String probDes;
    private long startTime;
    /**
     * Archive size in bytes, recorded after slicing and used only for the final size log line.
     */
    private long fileSize;

    public LogUploadTask(Context applicationContext, BaseActivity activity, List<File> logFiles, Map<Uri, File> attachMap) {
        this.logFiles = logFiles;
        this.attachMap = attachMap;
        this.activityHolder = new WeakReference<BaseActivity>(activity);
        this.applicationContext = applicationContext;
        userInfo = SupportSDK.getUserInfo();
    }

    @Override
    public Map<String, String> doInBackground(Void... objects) {
        Log.i(TAG, "UPLOAD_TASK_START");
        startTime = System.currentTimeMillis();
        Map<String, String> result = new HashMap<String, String>(3);
        // A missing user ends the task at once, before any archive is created.
        if (userInfo == null) {
            result.put("result", "fail");
            result.put("info", "UserInfo is null");
            return result;
        }
        String accessToken = userInfo.getAccessToken();
        final String uId = userInfo.getUserId();
        FunctionConfig config = CoreManager.config;


        String errMsg = "";

        //参数校验
        if(config == null || StringUtils.isBlank(config.getAppCode()) || StringUtils.isBlank(config.getAppKey())){
            result.put("result", "fail");
            result.put("info", "Config is null. Can't get AppKey and Appcode.");
            return result;
        }



        //log打包
        String logName = AppLogUtils.generatorLogFileName(applicationContext);
        // Without a context there is no external cache directory to build the archive in, so the
        // task fails with "compress fail.".
        if (applicationContext != null) {
            collector = new LogCollector(applicationContext.getExternalCacheDir(), logName);
            // A null list from slice() stops the task with "slice fail.". The list's order
            // matters, because the upload loop below pairs its entries with the server's upload
            // targets by index.
            List<CreateFileRequest.PatchUploadInfo> patchUploadInfoList = collector.archiveLog(logFiles)
                    .archiveAttach(attachMap,applicationContext)
                    .zip()
                    .slice();

            Log.i(TAG,"FILE_ARCHIVE_FINISH");

            fileSize = collector.getFileSize();

            if(patchUploadInfoList == null){
                result.put("result", "fail");
                result.put("info", "slice fail.");
                return result;
            }

            TLogVo tLogVo = new TLogVo( probDes,  occurredTime);

            //log压缩文件上传
            CreateFileRequest fileRequest = new CreateFileRequest();
            // The request carries a SHA-256 of the zip file name as its unique relation id only
            // when the ocean check passes. Otherwise the id is an empty string, which is also what
            // the device-log listener receives.
            boolean isSupportOcean = isSupportOcean(config.getCountryCode(), config.getAppCode());
            String uniqueFlag ="";

            if (isSupportOcean) {
                uniqueFlag = ToolKit.getSha256Val(logName+".zip");
            }

            // With a beta tag, say logName abc and tag b1, the file is named abc_b1.zip, while the
            // hash above is still taken from abc.zip.
            if(!TextUtils.isEmpty(CoreManager.betaTag)){
                fileRequest.setFileName(logName+"_"+CoreManager.betaTag+".zip");
            }else{
                fileRequest.setFileName(logName+".zip");
            }

            fileRequest.setFileSize(collector.getFileSize());
            fileRequest.setModel(AppLogUtils.getModel());
            if(selectDevice != null && selectDevice.getDeviceModel() != null){
                fileRequest.setDeviceModel(selectDevice.getDeviceModel());
            }
            fileRequest.setAppVersion(AppLogUtils.appVersionWithPkgName(applicationContext));
            fileRequest.setMagicVersion(AppLogUtils.getMagicUIVer());
            fileRequest.setRomVersion(AppLogUtils.getSystemRomVer());
            fileRequest.setSystemVersion(AppLogUtils.getSystemVer());
            fileRequest.setPatchNum(collector.getPatchPolicyNum());
            fileRequest.setPatchSize(collector.getPatchPolicySize());
            fileRequest.setPatchUploadInfoList(patchUploadInfoList);
            fileRequest.setUniqueRelationId(uniqueFlag);
            UploadService service = new UploadService();
            BaseResp<FileInfo> fileInfoBaseResp = service.createFile(config.getAppCode(), config.getAppKey(), uId, accessToken, fileRequest);
            Log.i(TAG,"CREATE_FILE_FINISH");
            // Code 0 is the server's success value; any other code or a null response skips the
            // slice uploads and reports "create file fail." with the server's description.
            if (fileInfoBaseResp != null
                    && Integer.valueOf(0).equals(fileInfoBaseResp.getCode())) {
                // The device-log listener is told about the selected device as soon as the file
                // record exists and before any slice is sent, so it fires even if a later step
                // fails.
                if(SupportSDK.getNotifyUploadDeviceLog() != null){
                    SupportSDK.getNotifyUploadDeviceLog().result(selectDevice, uniqueFlag);
                }
                FileInfo data = fileInfoBaseResp.getData();
                List<UploadInfo> uploadInfoList = data.getUploadInfoList();

                boolean sliceUploadSucc = true;
                if(uploadInfoList != null ){
                    // Upload targets and local slices are paired by position. The first slice
                    // whose upload does not return "ok" stops the loop and keeps its message for
                    // the msg key. A null target list leaves the flag true, so the notify step
                    // still runs.
                    for(int i=0;i< uploadInfoList.size() ;i++) {
                        UploadInfo uploadInfo = uploadInfoList.get(i);
                        CreateFileRequest.PatchUploadInfo uploadInfoReq = patchUploadInfoList.get(i);
                        errMsg = UploadService.uploadToFarService(new File(uploadInfoReq.getFilePath()), uploadInfo);
                        if(errMsg == null || !"ok".equals(errMsg)){
                            sliceUploadSucc =false;
                            break;
                        }
                        sliceUploadSucc =true;
                    }
                }
                Log.i(TAG,"SLICE_UPLOAD_FINISH");
                BaseResp<Object> objectBaseResp = null;
                // Only a full slice upload leads to the success notice, which sends the file's
                // unique flag together with the problem description and time.
                if (sliceUploadSucc) {
                    //上传完成之后回调
                    objectBaseResp = service.notifySucc(config.getAppCode(), uId, accessToken, data.getFileUniqueFlag(), tLogVo);
                    Log.i(TAG,"NOTIFY_UPLOAD_END_FINISH");
                    if (objectBaseResp != null
                            && Integer.valueOf(0).equals(objectBaseResp.getCode())) {
                        result.put("result", "success");
                        result.put("info", "File uploaded successfully.");
                    } else {
                        Log.e(TAG,"notifySucc fail. " + (objectBaseResp == null? "" : objectBaseResp.getDesc()));
                        result.put("result", "fail");
                        result.put("msg", objectBaseResp == null ? "" : objectBaseResp.getDesc());
                        result.put("info", "Notify failed.");
                    }
                } else {
                    Log.e(TAG,"upload slice fail.");
                    result.put("result", "fail");
                    result.put("info", "File upload failed.");
                    result.put("msg",errMsg);
                }
            } else {
                Log.e(TAG,"file create fail. " + (fileInfoBaseResp == null? "" : fileInfoBaseResp.getDesc()));
                result.put("result", "fail");
                result.put("info", "create file fail.");
                result.put("msg", fileInfoBaseResp == null ? "" : fileInfoBaseResp.getDesc());
            }
            // Every path that reaches this point removes the archive, whether the upload succeeded
            // or not.
            collector.clearCacheLogArchive();
            Log.i(TAG, "UPLOAD_TASK_FINISH");
            // Bytes are shown in units of 1024 × 1024: 5242880 bytes logs as 5.0M.
            Log.i(TAG, "UPLOAD_FILE_SIZE:" + (fileSize / (1024.0 * 1024)) + "M");
        } else {
            result.put("result", "fail");
            result.put("info", "compress fail.");
            return result;
        }
        return result;
    }

    @Override
    public void onPostExecute(Map<String, String> resultMap) {
        Log.i(TAG, new Gson().toJson(resultMap));
        super.onPostExecute(resultMap);
        // The view receives only the map's values, not its keys, and is not updated when the
        // activity was collected or destroyed.
        if (activityHolder.get() != null && !activityHolder.get().isDestroyed()) {
            activityHolder.get().viewUpdate(Arrays.asList(resultMap.values().toArray()), null);
        }
    }


    @Override
    public void onCancelled(Map<String, String> stringStringMap) {
        Log.i(TAG, "upload task canceled.");
        if (collector != null) {
            collector.clearCacheLogArchive();
            Log.i(TAG, "clear archive file after upload task canceled.");
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Returns true for the oversea package name or the "CN" country code.
     */
    private boolean isSupportOcean(String countryCode, String pkgName) {
        // When the package-name lookup throws, the method still falls back to the country-code
        // check below.
        try {
            if (applicationContext == null) {
                return Objects.equals(countryCode, "CN");
            }
            String hsPkgName = applicationContext.getString(R.string.smart_space_oversea_package_name);
            if (hsPkgName.equals(pkgName)) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isSupportOcean error = " + e.getMessage());
        }
        return Objects.equals(countryCode, "CN");
    }


    public void setUploadParams(Device selectDevice, long occurredTime, String probDes){
        this.selectDevice = selectDevice;
        this.occurredTime =occurredTime;
        this.probDes= probDes;
    }
}
