/*
 * Keeps the download, install and reservation state of one advertised app package and turns it
 * into a shared TaskInfo (numeric task state, button text, progress) for a list of registered
 * observers. bindData links an ad, loads the button strings, registers this instance in
 * DownloadStore under the package name and schedules getDownloadChannel. getDownloadChannel then
 * picks a channel and seeds the state. After that, downloader and installer callbacks rewrite the
 * same TaskInfo and call notifyStateChanged, which hands the notification to TaskExecutor instead
 * of looping over observers directly. Ads that can be reserved skip the channel lookup and show
 * reserve or reserved text. releaseResources cancels a pending lookup and detaches an observer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.net.request.ReserveRequest;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;
import com.hihonor.magazine.R;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Implements three callback interfaces so one instance can be handed to the deferred tasks,
 * registered with the game-centre manager as its callback, and stored in DownloadStore.adMap.
 */
public final class AdTaskState implements DownloadInfo, TaskEventListener, DownloadCallback {
    public BaseGW baseAd;
    public Context context;
    /**
     * Deferred channel lookup built by asyncGetDownloadChannel. It is kept so releaseResources can
     * cancel it, and it is null when no lookup was scheduled or after release.
     */
    public DiskTask reserveTask;
    /**
     * A copy-on-write list, so the notify loops walk a snapshot and observers can be added or
     * removed on other threads during a loop.
     */
    public final CopyOnWriteArrayList<TaskStateObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * The single state object given to every observer. Callbacks mutate it in place, so every
     * observer receives the same instance.
     */
    public final TaskInfo taskInfo = new TaskInfo();
    /**
     * Stays 0 until getDownloadChannel sets 1 or 2. onFail acts fully only on channel 1, and
     * onInstallFail acts fully only on channel 2.
     */
    public int downloadChannel = 0;
    /**
     * The button texts are loaded in bindData and stay null until then. Methods that call toString
     * on them therefore need bindData to have run with a non-null ad.
     */
    public CharSequence installBtnText;
    public CharSequence installingBtnText;
    public CharSequence resumeBtnText;
    public CharSequence waitBtnText;
    public CharSequence openBtnText;
    public CharSequence reserveBtnText;
    public CharSequence reservedBtnText;
    public String sessionId = "";
    public String empty = "";
    /**
     * Set only by onFail, when the error code is 10001.
     */
    public boolean shutdown = false;

    public AdTaskState() {
        this.sessionId = LanguageUtils.getLanguage();
    }

    @Override
    public final void asyncGetDownloadChannel(long delayMillis) {
        if (baseAd != null) {
            if (baseAd.isCanReserve()) {
                CommonUtils.logValue("TaskSysState", "asyncGetDownloadChannel isCanReserve");
                setReserveState();
                notifyStateChanged();
                return;
            }
            DiskTask diskTask = new DiskTask(13, this);
            // The task is stored before it is posted so releaseResources can cancel it. A second
            // call overwrites the field, so only the newest task stays reachable for cancelling.
            this.reserveTask = diskTask;
            TaskExecutor.postDelayed(diskTask, delayMillis);
            return;
        }
        // With a null ad the call only logs: nothing is scheduled and observers are not told.
        CommonUtils.logErrorFormatted("TaskSysState", "Invalid Inputs Parameter Ad is null");
    }

    /**
     * An order status of "1" gives task state 7 with the reserved text. Any other value, null
     * included, gives state 6 with the reserve text. Needs the texts from bindData.
     */
    public final void setReserveState() {
        CommonUtils.logValue("TaskSysState", "setReserveState");
        if ("1".equals(this.baseAd.getOrderStatus())) {
            this.taskInfo.setTaskState(7);
            this.taskInfo.setBtnDes(this.reservedBtnText.toString());
            return;
        }
        this.taskInfo.setTaskState(6);
        this.taskInfo.setBtnDes(this.reserveBtnText.toString());
    }

    public final void notifyStateChanged() {
        // Every path that changes taskInfo ends here. The observers are reached through a task
        // posted to TaskExecutor, not called inline.
        TaskExecutor.post(new PostAnimationTask(12, this));
    }

    /**
     * The download channel of the game (1 the game centre, with this state as its callback; 2 the
     * app market, whose status is asked for) and its state there; then the observers are told. Runs
     * as the deferred task that asyncGetDownloadChannel posts.
     */
    @Override
    public final void getDownloadChannel() {
        String pkgName = this.baseAd.getAppPackage();
        GameDownloadManager manager = GameDownloadManager.SingletonHolder.instance;
        // The channel decision is left to DownloadTaskManager. Channel 1 subscribes to the
        // game-centre manager, and channel 2 only asks once for the current status.
        if (DownloadTaskManager.getInstance().useGameCenter(pkgName)) {
            this.downloadChannel = 1;
            // Registers this instance as the callback for pkgName, so the manager's later
            // callbacks such as onPublish and onDownloadProgress arrive here.
            manager.addCallBack(pkgName, this);
            SimpleDownloadInfo info = manager.findDownloadInfo(pkgName);
            // A null info leaves taskInfo at the state set in bindData, which is the install text.
            if (info != null) {
                // allowRetry is false, so this first sync never posts the retry runnable, even for
                // the error codes that onPublish retries on.
                convertGcTaskStatus(info, false);
            }
        } else {
            this.downloadChannel = 2;
            List<DIState> states = manager.getAppStatuses(this.context, pkgName);
            // Only the first status is used. An empty list leaves taskInfo unchanged.
            if (!states.isEmpty()) {
                convertMkTaskStatus(states.get(0));
            }
        }
        this.taskInfo.setDownloadChannel(this.downloadChannel);
        // Marks the state as connected. onFail with error 10001 and onServiceShutdown clear the
        // flag, and reconnectListener reads it.
        this.taskInfo.setConnecting(true);
        notifyStateChanged();
    }

    @Override
    public final void notifyObservers() {
        for (TaskStateObserver observer : this.observers) {
            // Each observer gets the shared TaskInfo together with its current button text.
            observer.onTaskStatusChange(this.taskInfo, this.taskInfo.getBtnDes());
        }
    }

    @Override
    public final void notifyShutdown() {
        for (TaskStateObserver observer : this.observers) {
            observer.onShutdown();
        }
    }

    @Override
    public final void notifyTrafficDownload(int channel, String pkgName) {
        for (TaskStateObserver observer : this.observers) {
            observer.onTrafficDownload(channel, pkgName);
        }
    }

    /**
     * Posts a reservation for the bound package through the Retrofit API. enqueue returns at once
     * and the outcome reaches reserveCallback later. A null or empty package sends nothing.
     */
    public final void reserveRequest() {
        String appPackage = this.baseAd.getAppPackage();
        String trackParam = this.baseAd.getTrackParam();
        String extTrackParam = this.baseAd.getExtTrackParam();
        ReserveCallback reserveCallback = new ReserveCallback() {
            @Override
            public final void onError(String code, Throwable throwable) {
                // Only codes "3" and "10001" show a toast. Any other error is ignored.
                if ("3".equals(code)) {
                    ToastUtils2.showToast(R.string.attributionsdk_base_account_disabled, AdTaskState.this.context);
                } else if ("10001".equals(code)) {
                    ToastUtils2.showToast(R.string.attributionsdk_base_appointment_for_risk_control_failed_tip, AdTaskState.this.context);
                }
            }

            @Override
            public final void onResult(Object response) {
                // Concatenating with "" makes both a numeric 2 and the string "2" match. For
                // example, orderStatus 2 becomes "2", the ad's order status is set to "1", and
                // setReserveState then picks state 7 with the reserved text.
                if ("2".equals("" + ((ReserveResp) response).orderStatus)) {
                    AdTaskState.this.baseAd.setOrderStatus("1");
                    AdTaskState.this.setReserveState();
                    AdTaskState.this.notifyStateChanged();
                    ToastUtils2.showToast(R.string.attributionsdk_base_subscribe_tip_content_new, AdTaskState.this.context);
                    return;
                }
                // Any other order status only logs: the button stays in the reserve state and no
                // toast is shown.
                CommonUtils.logInfoFormatted("TaskSysState", "reserveReq onResult");
            }
        };
        if (!TextUtils.isEmpty(appPackage)) {
            ReserveRequest.OrderReq orderReq = new ReserveRequest.OrderReq();
            orderReq.mReqWithTerminalInfo = ReserveRequest.buildTerminalInfo();
            orderReq.device = ReserveRequest.buildRiskControlDeviceInfo();
            orderReq.setPackageName(appPackage);
            orderReq.setTrackingParameter(trackParam);
            orderReq.setExtraTrackingParameter(extTrackParam);
            // The request body is the JSON form of orderReq, sent with the headers from
            // ReserveRequest. CallbackAdapter routes the response to onResult or onError.
            RetrofitHolder.getInstance().getApi().postReserve(ReserveRequest.buildHeaders(), GsonUtil.toJson(orderReq)).enqueue(new CallbackAdapter(reserveCallback));
        }
    }

    public final void bindData(BaseGW ad) {
        this.baseAd = ad;
        // The context comes from the global HnGW instance, not from the caller, and it is set even
        // when the ad is null.
        this.context = HnGW.get().getContext();
        // A null ad ends here: no texts are loaded, nothing is registered in DownloadStore and no
        // lookup is scheduled.
        if (this.baseAd == null) {
            CommonUtils.logErrorFormatted("TaskSysState", "bindData baseAd is null ");
            return;
        }
        CommonUtils.logInfoFormatted("TaskSysState", "bindData start ");
        this.taskInfo.setAppName(this.baseAd.getAppName());
        this.taskInfo.setPkgName(this.baseAd.getAppPackage());
        this.resumeBtnText = this.context.getText(R.string.attributionsdk_base_download_button_resume);
        this.installBtnText = this.context.getText(R.string.attributionsdk_base_download_button_install);
        this.installingBtnText = this.context.getText(R.string.attributionsdk_base_download_button_installing);
        this.openBtnText = this.context.getText(R.string.attributionsdk_base_download_button_open);
        this.waitBtnText = this.context.getText(R.string.attributionsdk_base_download_button_wait);
        this.context.getText(R.string.attributionsdk_base_download_button_update);
        this.reserveBtnText = this.context.getText(R.string.attributionsdk_base_download_button_reserve);
        this.reservedBtnText = this.context.getText(R.string.attributionsdk_base_download_button_reserved);
        DownloadStore instance = DownloadStore.getInstance();
        String appPackage = this.baseAd.getAppPackage();
        // Registers this instance under the package name, so it can be found again by package.
        instance.adMap.put(appPackage, this);
        // The install text is the default until the lookup or a callback replaces it.
        this.taskInfo.setBtnDes(this.installBtnText.toString());
        // A delay of 0 only queues the lookup, so the channel and the real state are not yet known
        // when bindData returns.
        asyncGetDownloadChannel(0L);
    }

    /**
     * Maps the manager's numeric states onto task states and button texts. An unlisted state
     * leaves taskInfo unchanged. Nothing here notifies, so callers must call notifyStateChanged
     * themselves.
     */
    public final void convertGcTaskStatus(SimpleDownloadInfo simpleDownloadInfo, boolean allowRetry) {
        if (this.baseAd == null) {
            CommonUtils.logErrorFormatted("TaskSysState", "convertGcTaskStatus baseAd is null ");
            return;
        }
        CommonUtils.logValue("TaskSysState", "convertGcTaskStatus " + simpleDownloadInfo.getState() + " app " + simpleDownloadInfo.getPkgName() + ",code=" + simpleDownloadInfo.getErrorCode());
        if (102 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(5);
            this.taskInfo.setBtnDes(this.waitBtnText.toString());
        } else if (104 == simpleDownloadInfo.getState() || 105 == simpleDownloadInfo.getState()) {
            this.taskInfo.setProgress(simpleDownloadInfo.getProgress());
            this.taskInfo.setTaskState(1);
        } else if (106 == simpleDownloadInfo.getState()) {
            this.taskInfo.setProgress(simpleDownloadInfo.getProgress());
            this.taskInfo.setTaskState(2);
            this.taskInfo.setBtnDes(this.resumeBtnText.toString());
        } else if (107 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(0);
            this.taskInfo.setBtnDes(this.installBtnText.toString());
        } else if (108 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(3);
            this.taskInfo.setBtnDes(this.installingBtnText.toString());
        } else if (109 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(2);
            this.taskInfo.setBtnDes(this.resumeBtnText.toString());
            // The sync runnable is posted only when allowRetry is true, as from onPublish, and the
            // error code is one of the three listed.
            if (allowRetry && ("1007".equals(simpleDownloadInfo.getErrorCode()) || "2024".equals(simpleDownloadInfo.getErrorCode()) || "2029".equals(simpleDownloadInfo.getErrorCode()))) {
                TaskExecutor.post(new OnlineButtonSyncRunnable(16, this));
            }
        } else if (300 == simpleDownloadInfo.getState()) {
            this.taskInfo.setProgress(simpleDownloadInfo.getProgress());
            this.taskInfo.setTaskState(3);
            this.taskInfo.setBtnDes(this.installingBtnText.toString());
        } else if (301 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(4);
            this.taskInfo.setBtnDes(this.openBtnText.toString());
        } else if (302 == simpleDownloadInfo.getState()) {
            this.taskInfo.setTaskState(0);
            this.taskInfo.setBtnDes(this.installBtnText.toString());
            if (allowRetry && ("2".equals(simpleDownloadInfo.getErrorCode()) || "-4".equals(simpleDownloadInfo.getErrorCode()) || "12".equals(simpleDownloadInfo.getErrorCode()))) {
                TaskExecutor.post(new OnlineButtonSyncRunnable(16, this));
            }
        }
    }

    /**
     * Uses separate if blocks instead of else-if. If one state object matched several instanceof
     * checks, the last matching block would win. Like convertGcTaskStatus, this does not notify.
     */
    public final void convertMkTaskStatus(DIState state) {
        if (this.baseAd == null) {
            CommonUtils.logErrorFormatted("TaskSysState", "convertMkTaskStatus baseAd is null ");
            return;
        }
        CommonUtils.logInfoFormatted("TaskSysState", "convertMkTaskStatus diState : " + state + " appPackage " + this.baseAd.getAppPackage());
        if (state instanceof DIDownloadPausedState) {
            this.taskInfo.setCurSize(((DIDownloadPausedState) state).getCurrSize());
            this.taskInfo.setTotalSize(((DIDownloadPausedState) state).getTotalSize());
            // Progress is computed from the sizes: for example, 30 of 120 gives 25.
            this.taskInfo.setProgress(calcProgress(this.taskInfo.getTotalSize(), this.taskInfo.getCurSize()));
            this.taskInfo.setTaskState(2);
            this.taskInfo.setBtnDes(this.resumeBtnText.toString());
        }
        if (state instanceof DINoneState) {
            // A none state is settled by asking whether the package is installed: installed gives
            // state 4 with the open text, otherwise the task resets to install with progress 0.
            if (PackageUtils.isAppInstalled(HnGW.get().getContext(), this.baseAd.getAppPackage())) {
                this.taskInfo.setTaskState(4);
                this.taskInfo.setBtnDes(this.openBtnText.toString());
            } else {
                this.taskInfo.setTaskState(0);
                this.taskInfo.setBtnDes(this.installBtnText.toString());
                this.taskInfo.setProgress(0);
            }
        }
        if (state instanceof DIDownloadingState) {
            this.taskInfo.setCurSize(((DIDownloadingState) state).getCurrSize());
            this.taskInfo.setTotalSize(((DIDownloadingState) state).getTotalSize());
            this.taskInfo.setProgress(calcProgress(this.taskInfo.getTotalSize(), this.taskInfo.getCurSize()));
            // A downloading state keeps the current button text.
            this.taskInfo.setTaskState(1);
        }
        if (state instanceof DIDownloadSuccessState) {
            this.taskInfo.setTaskState(3);
            // A download-success state gives state 3 but shows the open text, not the installing
            // text that the game-centre path uses for state 3.
            this.taskInfo.setBtnDes(this.openBtnText.toString());
        }
        if (state instanceof DIInstallingState) {
            this.taskInfo.setTaskState(3);
            this.taskInfo.setBtnDes(this.installingBtnText.toString());
        }
        if (state instanceof DIWaitingState) {
            this.taskInfo.setTaskState(5);
            this.taskInfo.setBtnDes(this.waitBtnText.toString());
        }
    }

    /**
     * Adds an observer only when the new ad's app name equals the one bound in taskInfo and the
     * observer is not already listed. While an ad is bound, it always ends by notifying every
     * observer.
     */
    public final void bindOnlyTaskStateObserver(BaseGW ad, TaskStateObserver taskStateObserver) {
        if (this.baseAd == null) {
            CommonUtils.logErrorFormatted("TaskSysState", "bindOnlyTaskStateObserve baseAd is null ");
            return;
        }
        // The ad is replaced before the name check, so the reserve check below uses the new ad
        // even when the observer is rejected.
        this.baseAd = ad;
        if (TextUtils.equals(ad.getAppName(), this.taskInfo.getAppName()) && !this.observers.contains(taskStateObserver)) {
            this.observers.add(taskStateObserver);
            CommonUtils.logValue("TaskSysState", "bindOnlyTaskStateObserve");
        } else {
            CommonUtils.logWarnFormatted("TaskSysState", "bindOnlyTaskStateObserve baseAd error status ");
        }
        if (this.baseAd.isCanReserve()) {
            setReserveState();
        }
        notifyStateChanged();
    }

    @Override
    public final void onGcRemove() {
        CommonUtils.logErrorFormatted("TaskSysState", " on Gc Remove " + this.taskInfo.getPkgName());
        // Progress is reset only while DownloadTaskManager still reports the package's task as
        // running. The channel lookup is then redone after 300 ms.
        if (this.baseAd != null && DownloadTaskManager.getInstance().isTaskRunning(this.baseAd.getAppPackage())) {
            CommonUtils.logValue("TaskSysState", "gcRemove reset progress");
            this.taskInfo.setProgress(0);
        }
        asyncGetDownloadChannel(300L);
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("gcRemove: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onInstallStart() {
        // Sets state 3 but keeps the button text that was shown before.
        this.taskInfo.setTaskState(3);
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onInstallStart: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onDownloadPause() {
        this.taskInfo.setTaskState(2);
        this.taskInfo.setBtnDes(this.resumeBtnText.toString());
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadPause: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onDownloadStart() {
        // Sets state 1 but keeps the button text. Later progress callbacks replace it with a
        // percentage.
        this.taskInfo.setTaskState(1);
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadStart: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onDownloadWaiting() {
        this.taskInfo.setTaskState(5);
        this.taskInfo.setBtnDes(this.waitBtnText.toString());
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadWaiting: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onTrafficDownload(int channel, String pkgName) {
        CommonUtils.logValue("TaskSysState", "onTrafficDownload channel : " + channel + " pkgName " + pkgName);
        // The traffic notice is posted as a runnable, not sent to observers inline through
        // notifyTrafficDownload.
        TaskExecutor.post(new TrafficDownloadRunnable(channel, 2, this, pkgName));
    }

    @Override
    public final void onDownloadSuccess() {
        this.taskInfo.setTaskState(3);
        this.taskInfo.setBtnDes(this.installingBtnText.toString());
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadSuccess: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onDownloadFail(int errorCode, String errorMsg) {
        // If the package is already installed, the failure is only logged and the state stays as
        // it is.
        if (PackageUtils.isAppInstalled(this.context, this.baseAd.getAppPackage())) {
            CommonUtils.logInfoFormatted("TaskSysState", DebugLogger.format("onDownloadFail:", errorMsg));
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadFail: "), ", desBtn: ", " , app ", ", channel "));
            return;
        }
        this.taskInfo.setTaskState(0);
        this.taskInfo.setBtnDes(this.installBtnText.toString());
        // Only error 401 clears progress. Other errors keep the last percentage while the button
        // returns to install.
        if (errorCode == 401) {
            this.taskInfo.setProgress(0);
        }
        notifyStateChanged();
        // Errors 105 and 317 also schedule the sync runnable, after the observers have been
        // notified.
        if (errorCode == 105 || errorCode == 317) {
            TaskExecutor.post(new OnlineButtonSyncRunnable(16, this));
        }
        CommonUtils.logInfoFormatted("TaskSysState", "onDownloadFail: " + this.taskInfo.getTaskState() + ", desBtn: " + this.taskInfo.getBtnDes() + " , app " + this.taskInfo.getAppName() + ", channel " + this.taskInfo.getDownloadChannel() + ",errorCode=" + errorCode);
    }

    @Override
    public final void onInstallSuccess() {
        // The old button text is logged before it is overwritten below.
        StringBuilder builder = new StringBuilder("onInstallSuccess");
        TaskInfo info = this.taskInfo;
        builder.append(info.getBtnDes());
        CommonUtils.logInfoFormatted("TaskSysState", builder.toString());
        info.setTaskState(4);
        info.setBtnDes(this.openBtnText.toString());
        info.setProgress(0);
        notifyStateChanged();
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(info, new StringBuilder("onInstallSuccess: "), ", desBtn: ", " , app ", ", channel "));
        // The listener is held through a Reference that may be empty or cleared, so both the
        // reference and its target are checked before the call.
        Reference listenerRef = DownloadTaskManager.getInstance().installStateListenerRef;
        if (listenerRef != null) {
            InstallStateListener installStateListener = (InstallStateListener) listenerRef.get();
            if (installStateListener != null) {
                installStateListener.onInstallSuccess(this.taskInfo);
            }
        }
    }

    @Override
    public final void onInstallFail(int errorCode, String errorMsg) {
        // Only channel 2 resets the button to install. An installed package, or any other channel,
        // only logs.
        if (PackageUtils.isAppInstalled(this.context, this.baseAd.getAppPackage())) {
            CommonUtils.logInfoFormatted("TaskSysState", DebugLogger.format("onInstallFail:", errorMsg));
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onInstallFail: "), ", desBtn: ", " , app ", ", channel "));
        } else if (this.downloadChannel != 2) {
            CommonUtils.logInfoFormatted("TaskSysState", LogUtils2.format("onInstallFail:", errorMsg, " Download Channel error"));
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onInstallFail: "), ", desBtn: ", " , app ", ", channel "));
        } else {
            this.taskInfo.setTaskState(0);
            this.taskInfo.setBtnDes(this.installBtnText.toString());
            notifyStateChanged();
            // The same error codes as in onDownloadFail schedule the sync runnable.
            if (errorCode == 105 || errorCode == 317) {
                TaskExecutor.post(new OnlineButtonSyncRunnable(16, this));
            }
            CommonUtils.logInfoFormatted("TaskSysState", "onInstallFail: " + this.taskInfo.getTaskState() + ", desBtn: " + this.taskInfo.getBtnDes() + " , app " + this.taskInfo.getAppName() + ", channel " + this.taskInfo.getDownloadChannel() + ",errorCode=" + errorCode);
        }
    }

    @Override
    public final void onDownloadProgress(long curSize, long totalSize) {
        this.taskInfo.setCurSize(curSize);
        this.taskInfo.setTotalSize(totalSize);
        this.taskInfo.setProgress(calcProgress(this.taskInfo.getTotalSize(), this.taskInfo.getCurSize()));
        // The button shows the integer percentage: curSize 512 of totalSize 2048 gives "25%".
        this.taskInfo.setBtnDes(this.taskInfo.getProgress() + "%");
        this.taskInfo.setTaskState(1);
        notifyStateChanged();
        CommonUtils.logValue("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onDownloadProgress: "), ", desBtn: ", " , app ", ", channel "));
    }

    @Override
    public final void onPublish(SimpleDownloadInfo simpleDownloadInfo) {
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onPublish: "), ", desBtn: ", " , app ", ", channel "));
        // The installed check comes first and overrides whatever state was published. It also
        // gives the install listener the same callback as onInstallSuccess.
        if (PackageUtils.isAppInstalled(this.context, this.baseAd.getAppPackage())) {
            CommonUtils.logInfoFormatted("TaskSysState", "onPublish Install :" + simpleDownloadInfo.getState());
            this.taskInfo.setTaskState(4);
            this.taskInfo.setBtnDes(this.openBtnText.toString());
            this.taskInfo.setProgress(0);
            notifyStateChanged();
            Reference listenerRef = DownloadTaskManager.getInstance().installStateListenerRef;
            if (listenerRef != null) {
                InstallStateListener installStateListener = (InstallStateListener) listenerRef.get();
                if (installStateListener != null) {
                    installStateListener.onInstallSuccess(this.taskInfo);
                }
            }
            return;
        }
        // State 109 is handled here with its own notification. The retry is checked without an
        // allowRetry flag, which gives the same outcome as convertGcTaskStatus with true.
        if (simpleDownloadInfo.getState() == 109) {
            CommonUtils.logInfoFormatted("TaskSysState", "onPublish FAILED :" + simpleDownloadInfo.getState());
            this.taskInfo.setTaskState(2);
            this.taskInfo.setBtnDes(this.resumeBtnText.toString());
            notifyStateChanged();
            if ("1007".equals(simpleDownloadInfo.getErrorCode()) || "2024".equals(simpleDownloadInfo.getErrorCode()) || "2029".equals(simpleDownloadInfo.getErrorCode())) {
                TaskExecutor.post(new OnlineButtonSyncRunnable(16, this));
                return;
            }
            return;
        }
        // allowRetry is true, so a 302 with one of its listed error codes can also schedule the
        // sync runnable.
        convertGcTaskStatus(simpleDownloadInfo, true);
        notifyStateChanged();
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        // The first log line is built with the error code in its prefix, before any branch runs.
        StringBuilder prefix = ErrorLogger.buildPrefix(errorCode, "onFail errorCode:", ",state: ");
        CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, prefix, ", desBtn: ", " , app ", ", channel "));
        if (PackageUtils.isAppInstalled(this.context, this.baseAd.getAppPackage())) {
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onFail: "), ", desBtn: ", " , app ", ", channel "));
            // An installed package is forced to state 4 once. The check skips a repeated
            // notification when the state is already 4.
            if (this.taskInfo.getTaskState() != 4) {
                this.taskInfo.setTaskState(4);
                this.taskInfo.setBtnDes(this.openBtnText.toString());
                this.taskInfo.setProgress(0);
                notifyStateChanged();
            }
        } else if (this.downloadChannel != 1) {
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("onFail: "), ", desBtn: ", " , app ", ", channel "));
        } else {
            // Error 3003 opens the game-centre details page through a deeplink only when the
            // game-centre package is installed. If that open does not happen, execution falls
            // through to the 10001 check.
            if (errorCode == 3003 && PackageUtils.isAppInstalled(this.context, "com.hihonor.gamecenter")) {
                int versionCode;
                try {
                    // The int versionCode field is read directly. A lookup failure gives 0, which
                    // fails the version check below.
                    versionCode = this.context.getPackageManager().getPackageInfo("com.hihonor.gamecenter", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    CommonUtils.logErrorFormatted("S6", "getAppVersionCode, NameNotFoundException: " + e.getMessage());
                    versionCode = 0;
                }
                // Only game center versions above this one open the details page via deeplink
                if (versionCode > 160019000) {
                    CommonUtils.logInfoFormatted("TaskSysState", "3003");
                    DeeplinkManage.deeplinkGCDetails(this.context, this.baseAd.getGmDplinkUrl(), this.baseAd.getAppPackage(), HnGW.get().getCfg().getpName(), this.baseAd.getTrackParam(), this.baseAd.getExtTrackParam());
                    // After the deeplink, the button goes back to install.
                    this.taskInfo.setTaskState(0);
                    this.taskInfo.setBtnDes(this.installBtnText.toString());
                    notifyStateChanged();
                    return;
                }
            }
            if (errorCode == 10001) {
                CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("ONSHUTDOWN: "), ", desBtn: ", " , app ", ", channel "));
                // Marks the service as disconnected and sets shutdown. It then posts a runnable
                // with code 13, as onServiceShutdown does.
                this.taskInfo.setConnecting(false);
                this.shutdown = true;
                TaskExecutor.post(new PostRunnable(13, this));
            }
        }
    }

    @Override
    public final void onServiceShutdown() {
        // Same disconnect steps as onFail's 10001 path, except that the shutdown flag is not set.
        this.taskInfo.setConnecting(false);
        TaskExecutor.post(new PostRunnable(13, this));
    }

    /**
     * Runs three independent checks, so one call can schedule both runnables and also reset the
     * state.
     */
    public final void reconnectListener() {
        if (this.baseAd == null || this.taskInfo == null) {
            CommonUtils.logErrorFormatted("TaskSysState", "Invalid Inputs Parameter");
            return;
        }
        // A pending task that is paused (state 2) or disconnected is handed to a runnable posted
        // with no delay.
        if (DownloadTaskManager.getInstance().isPending(this.baseAd.getAppPackage()) && (this.taskInfo.getTaskState() == 2 || !this.taskInfo.isConnecting())) {
            TaskExecutor.postDelayed(new DelayedRunnable(17, this), 0);
        }
        // A running task with no connection schedules a runnable after 5000 ms.
        if (DownloadTaskManager.getInstance().isTaskRunning(this.baseAd.getAppPackage()) && !this.taskInfo.isConnecting()) {
            TaskExecutor.postDelayed(new BubbleLayoutRunnable(9, this), 5000);
        }
        // State 4 is kept only while the package is still installed. If it is gone, progress and
        // the button go back to install and the observers are told.
        if (this.taskInfo.getTaskState() == 4 && !PackageUtils.isAppInstalled(this.context, this.baseAd.getAppPackage())) {
            this.taskInfo.setTaskState(0);
            this.taskInfo.setProgress(0);
            this.taskInfo.setBtnDes(this.installBtnText.toString());
            notifyStateChanged();
            CommonUtils.logInfoFormatted("TaskSysState", ErrorLogger2.formatTaskLog(this.taskInfo, new StringBuilder("reconnectListener app removed: "), ", desBtn: ", " , app ", ", channel "));
        }
    }

    public final void releaseResources(TaskStateObserver taskStateObserver) {
        if (this.baseAd != null) {
            CommonUtils.logValue("TaskSysState", " release register resource");
            DiskTask diskTask = this.reserveTask;
            if (diskTask != null) {
                // Cancel the pending task both on the executor and on the handler
                synchronized (TaskExecutor.class) {
                    TaskExecutor.ensureInitialized();
                    ConcurrentHashMap<Runnable, Future> futures = TaskExecutor.futures;
                    Future future = futures.get(diskTask);
                    // cancel(true) may interrupt the lookup if it is running. Finished or already
                    // cancelled futures are skipped, so they are not removed from the map here.
                    if (future != null && !future.isCancelled() && !future.isDone()) {
                        future.cancel(true);
                        futures.remove(diskTask);
                    }
                    TaskExecutor.mainHandler.removeCallbacks(diskTask);
                }
                this.reserveTask = null;
            }
            // The observer is removed whether or not a lookup was pending. With a null ad, the
            // method returns before reaching this line and the observer stays.
            this.observers.remove(taskStateObserver);
            return;
        }
        CommonUtils.logErrorFormatted("TaskSysState", "Invalid Inputs Parameter Ad is null");
    }

    /**
     * Returns the whole-number percentage, truncated: 1 of 3 gives 33. A total of 0 or below
     * returns 0, so the division never runs with a zero divisor.
     */
    public static int calcProgress(long total, long current) {
        if (total <= 0) {
            return 0;
        }
        return (int) ((current * 100) / total);
    }
}
