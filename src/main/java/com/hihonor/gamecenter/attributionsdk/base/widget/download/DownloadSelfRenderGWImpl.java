/*
 * Wraps a self-rendered view so it can show and drive the download of the app package named by its
 * bound data. bindTaskState fetches or recreates the AdTaskState that DownloadTaskManager keeps
 * for each package, and builds an inner observer that forwards status changes and shutdowns to a
 * caller-supplied target. Attaching to the window registers that observer, detaching releases it,
 * and unbindTaskState drops it along with the target. Clicks pass a shared 500 ms debounce, then
 * branch on the task state to launch the installed app, start, reserve, cancel a reservation or
 * pause a download. Becoming visible, or a shutdown while visible, asks the state to reconnect its
 * listener.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.DownloadSelfRenderGW;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseSelfRenderGWView;
import com.hihonor.magazine.R;

import com.hihonor.android.support.utils.device.NetworkUtil;
import unnamed.AdTaskState;
import unnamed.CommonUtils;
import unnamed.LogUtils;
import unnamed.ToastUtils2;
import unnamed.BaseReport;
import unnamed.TrackEventBuilder;
import unnamed.NetworkUtils;
import unnamed.DownloadTaskManager;
import unnamed.LogUtils2;
import unnamed.ButtonReport;
import unnamed.PauseDownloadRunnable;
import unnamed.GameDownloadManager;
import unnamed.GWTrackEvent;
import androidx.annotation.Keep;
import unnamed.ChannelInfoUtils;
import unnamed.TaskExecutor;
import unnamed.LanguageUtils;

@Keep
public class DownloadSelfRenderGWImpl extends BaseSelfRenderGWView<BaseGW> implements DownloadSelfRenderGW {

    private static final String TAG = "DownloadSelfRenderGWImpl";
    /** The last accepted click of any of these views (callViewOnClick, the button's click). */
    private static long clickTime;
    /**
     * Caller's observer from the latest bindTaskState; status and shutdown events reach it only
     * while it is non-null, so unbindTaskState silences them.
     */
    private TaskStateObserver mTargetTaskState;
    private BaseGW baseGW;
    /**
     * Task state for the bound package, taken from DownloadTaskManager's per-package map, so views
     * showing the same package can share one instance and its observer list.
     */
    private AdTaskState taskSysState = null;
    private boolean isFirst = false;
    private String currentLanguage;  //屏幕显示语言
    /**
     * Last window visibility seen; it starts at 0, which equals View.VISIBLE, so onShutdown
     * reconnects even before any visibility change is reported.
     */
    private int visibility;

    /**
     * 判断是否需要重新创建并绑定任务状态（语言或请求 id 变化时需要）
     */
    private boolean needBindData(BaseGW baseGW, boolean isScrollTrack) {
        // A null baseGW yields false, so no new state is made.
        if (baseGW == null) {
            CommonUtils.logValue(TAG, "needBindData baseGW is null");
            return false;
        }
        // Stays true when there is no state yet or isScrollTrack is set, so a fresh state is
        // created in those cases.
        boolean needBindData = true;
        if (taskSysState != null && !isScrollTrack) {
            String localLanguage = currentLanguage;
            String oldLanguage = taskSysState.sessionId;
            CommonUtils.logValue("TaskSysState", "TaskSysState getLocalLanguage localLanguage\uff1a " + oldLanguage);
            // The existing state is kept only when its sessionId matches the language read at
            // construction and its stored request id equals the new one; same language but a
            // request id changed from A to B gives true.
            if (TextUtils.equals(localLanguage, oldLanguage)) {
                needBindData = !TextUtils.equals(taskSysState.empty, baseGW.getRequestId());
            }
        }
        return needBindData;
    }

    /**
     * Inner observer rebuilt by each bindTaskState; this is the object added to and removed from
     * the state's observers list.
     */
    private TaskStateObserver mTaskState;

    public DownloadSelfRenderGWImpl(View view) {
        super(view);
        // Read once here; needBindData compares it with the state's sessionId.
        currentLanguage = LanguageUtils.getLanguage();
    }

    public void bindTaskState(BaseGW baseGW, boolean isScrollTrack, Activity hostActivity, TaskStateObserver target) {
        this.baseGW = baseGW;
        // An observer from an earlier bind that is still registered is replaced by the new one.
        boolean wasObserving = taskSysState != null && mTaskState != null && taskSysState.observers.contains(mTaskState);
        if (wasObserving) {
            taskSysState.observers.remove(mTaskState);
        }
        // baseGW must be non-null, since its package is read here before needBindData checks it.
        this.taskSysState = DownloadTaskManager.getInstance().getAdTaskState(baseGW.getAppPackage());
        mTaskState = new TaskStateObserver() {
            @Override
            public void onTaskStatusChange(TaskInfo taskInfo, String msg) {
                if (mTargetTaskState != null) {
                    mTargetTaskState.onTaskStatusChange(taskInfo, msg);
                }
            }

            @Override
            public void onShutdown() {
                // Reconnect only while the window is visible; a failure is logged, and the target
                // is still told of the shutdown.
                if (visibility == View.VISIBLE) {
                    try {
                        if (taskSysState != null) {
                            taskSysState.reconnectListener();
                        }
                    } catch (Exception e) {
                        CommonUtils.logErrorFormatted(TAG, " onShutdown " + e);
                    }
                }
                if (mTargetTaskState != null) {
                    mTargetTaskState.onShutdown();
                }
            }

            @Override
            public void onTrafficDownload(int channel, String pkgName) {
                CommonUtils.logInfoFormatted(TAG, "onTrafficDownload channel " + channel + " pkgName " + pkgName);
                // Opens the traffic download page only for a live host activity; this event is not
                // forwarded to the target.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    DownloadInstallClient.openTrafficDownloadPage(hostActivity, channel, pkgName);
                }
            }
        };

        if (needBindData(baseGW, isScrollTrack)) {
            CommonUtils.logInfoFormatted(TAG, "bindTaskState new taskSysState");
            // Replaces the package's entry in the manager with a new AdTaskState, so other views
            // that read this package from the manager now see the new one.
            DownloadTaskManager.getInstance().removeTaskState(baseGW.getAppPackage());
            mTargetTaskState = target;
            taskSysState = new AdTaskState();
            DownloadTaskManager.getInstance().taskStates.put(baseGW.getAppPackage(), taskSysState);
            taskSysState.bindData(baseGW);
            // Stores the request id that needBindData compares on the next bind.
            taskSysState.empty = baseGW.getRequestId();
        } else {
            mTargetTaskState = target;
            CommonUtils.logInfoFormatted(TAG, "bindTaskState Bindviewholder");
        }
        // The old registration was removed above, so the new observer is added to the current
        // state here; when nothing was registered, onAttachedToWindow does it.
        if (wasObserving) {
            taskSysState.bindOnlyTaskStateObserver(baseGW, mTaskState);
        }

    }

    public TaskInfo getTaskStatus() {
        // Null until bindTaskState has run.
        if (taskSysState != null) {
            return taskSysState.taskInfo;
        }
        return null;
    }

    @Override
    public void callViewOnClick(Activity hostActivity) {
        // Clicks within 500 ms of the last one are dropped. The timestamp is static, so the
        // view click and the button click share it: a button tap 300 ms after a view tap is
        // ignored. If the clock goes backwards, the stored time is reset and the click goes
        // through.
        long nowTime = System.currentTimeMillis();
        long lastClickTime = clickTime;
        if (nowTime > lastClickTime) {
            boolean fastClick = (nowTime - lastClickTime) <= 500L;
            if (fastClick) {
                CommonUtils.logInfoFormatted(TAG, "callViewOnClick: fast click");
                return;
            } else {
                clickTime = nowTime;
            }
        } else {
            clickTime = nowTime;
        }
        triggerClick(hostActivity);
    }

    @Override
    public void callButtonOnClick(Activity hostActivity) {
        // Same shared 500 ms gate as callViewOnClick; a dropped click returns before the task
        // state is read.
        long nowTime = System.currentTimeMillis();
        long lastClickTime = clickTime;
        if (nowTime > lastClickTime) {
            boolean fastClick = (nowTime - lastClickTime) <= 500L;
            if (fastClick) {
                CommonUtils.logInfoFormatted(TAG, "callButtonOnClick: fast click");
                return;
            } else {
                clickTime = nowTime;
            }
        } else {
            clickTime = nowTime;
        }
        TaskInfo taskInfo = taskSysState != null ? taskSysState.taskInfo : null;
        // Without a bound state holding task info, the click only logs.
        if (taskInfo == null || taskSysState == null) {
            CommonUtils.logErrorFormatted(TAG, "callButtonOnClick: taskInfo ->  " + taskInfo + " taskSysState ->  " + taskSysState);
            return;
        }
        int state = taskInfo.getTaskState();
        CommonUtils.logInfoFormatted(TAG, LogUtils.formatStateMessage(state, "onDownloadAndInstallClick: state -> "));
        // State 4 launches the package's default entrance activity; the report with event type 07
        // and click track code 102 is sent even when no launch intent exists or launching throws.
        if (state == 4) {
            // 已安装，直接拉起应用
            try {
                Intent launchIntent = HnGW.get().getContext().getPackageManager()
                        .getLaunchIntentForPackage(this.mGW.getAppPackage());
                if (launchIntent != null) {
                    HnGW.get().getContext().startActivity(launchIntent);
                } else {
                    CommonUtils.logWarnFormatted("AppUtils", "the app to pullUP without default entrance activity!!!");
                }
            } catch (Exception e) {
                CommonUtils.logWarnFormatted("AppUtils", LogUtils2.appendException(e, new StringBuilder("openDetailPage, exception: ")));
            }
            BaseReport report = new GWTrackEvent(this.mGW);
            TrackEventBuilder eventBuilder = report.eventBuilder;
            this.mGW.getTemplateType();
            eventBuilder.source = "01";
            eventBuilder.scene = "02";
            eventBuilder.eventType = "07";
            report.eventId = eventBuilder.build();
            report.params.put("eventType", "07");
            report.params.put("trackingParameter", this.mGW.getTrackParam());
            report.params.put("externalJson", this.mGW.getExtTrackParam());
            report.clickTrackUrl = this.mGW.getClickTrackUrl("102");
            report.report();
            return;
        }
        // Every branch below, including reserve, cancel and pause, needs a network; without one a
        // toast is shown and nothing else happens.
        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            ToastUtils2.show(R.string.attributionsdk_base_no_network_tip, hostActivity);
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi.
        boolean isWiFiState = netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
        int jumpType;
        if (this.mGW == null) {
            CommonUtils.logWarnFormatted("AppUtils", "baseGW is null");
            // A null mGW falls back to jumpType 0, which counts as a game-center jump below.
            jumpType = 0;
        } else {
            jumpType = this.mGW.getJumpType();
        }
        int networkType = NetworkUtils.getNetworkType(hostActivity);
        CommonUtils.logInfoFormatted(TAG, "onDownloadAndInstallClick state: " + state + ", isWifi: " + isWiFiState + ", NetworkType: " + networkType);
        // States 0 and 2 start a download, 6 reserves, 7 opens the cancel-reservation tip, 1 and 5
        // pause, and any other state is only logged.
        boolean isStartStatus = state == 0 || state == 2;
        if (state == 6) {
            if (taskSysState != null) {
                taskSysState.reserveRequest();
            }
        } else if (state == 7) {
            CancelReserveTipActivity.start(hostActivity, mGW.getAppPackage());
        } else {
            if (isStartStatus) {
                boolean isMarketApp = DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage());
                boolean isGcJump = jumpType == 0 || jumpType == 1;
                // 非Wi-Fi、有网络，显示流量下载弹窗
                if (!isWiFiState && networkType != 0
                        && isMarketApp && HnGW.get().getCfg().isPriorityUseGcDownload()) {
                    DataFlowTipActivity.start(hostActivity, this.mGW, state);
                } else if (state == 0) { //等待下载，跳转逻辑
                    if (isGcJump) { //是从gc跳转的任务，直接跳转
                        // useGameCenter chooses between starting the download in place and
                        // startAndJump; the first branch passes true for it, since this check just
                        // passed.
                        if (DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage())) {
                            CommonUtils.logInfoFormatted(TAG, "First Click MyHonor Jump to gc");
                            GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage()),
                                    DownloadTaskManager.getInstance().getDownloadExtra(mGW.getAppPackage()), mGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(mGW));
                            triggerClickWithoutReport(hostActivity);
                        } else {
                            CommonUtils.logInfoFormatted(TAG, "First Click MyHonor Jump to am");
                            GameDownloadManager downloadManager = GameDownloadManager.SingletonHolder.instance;
                            Context context = HnGW.get().getContext();
                            DownloadTaskManager.getInstance().getDownloadExtra(mGW.getAppPackage());
                            downloadManager.startAndJump(hostActivity, context, mGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(mGW));
                        }
                    } else { //非gc 跳转
                        GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage()),
                                DownloadTaskManager.getInstance().getDownloadExtra(mGW.getAppPackage()), mGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(mGW));
                    }
                    // The 101 button report is sent only for a state 0 click that reached here,
                    // whichever of the three paths ran; the data-flow dialog path sends none.
                    ButtonReport report = new ButtonReport(mGW, "101");
                    report.report();
                } else {
                    GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage()),
                            DownloadTaskManager.getInstance().getDownloadExtra(mGW.getAppPackage()), mGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(mGW));
                }
            } else if (state == 1 || state == 5) {
                // 停止下载
                GameDownloadManager downloadManager = GameDownloadManager.SingletonHolder.instance;
                Context context = HnGW.get().getContext();
                boolean isMarketApp = DownloadTaskManager.getInstance().useGameCenter(mGW.getAppPackage());
                String appPackage = mGW.getAppPackage();
                String taskId = ChannelInfoUtils.getChannelInfo(mGW);
                synchronized (downloadManager) {
                    // The pause is posted with no delay rather than run inline, holding the
                    // manager's lock and then TaskExecutor's class lock while posting.
                    PauseDownloadRunnable pauseRunnable = new PauseDownloadRunnable(downloadManager, isMarketApp, context, appPackage, taskId);
                    synchronized (TaskExecutor.class) {
                        TaskExecutor.postDelayed(pauseRunnable, 0L);
                    }
                }
            } else {
                CommonUtils.logInfoFormatted(TAG, LogUtils.formatStateMessage(state, "state -> "));
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bind without an earlier registration leaves the observer unregistered until this
        // point; without a bound state nothing is registered.
        if (taskSysState != null) {
            taskSysState.bindOnlyTaskStateObserver(baseGW, mTaskState);
            CommonUtils.logValue(TAG, " onAttachedToWindow bind " + taskSysState.observers.size());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (taskSysState != null) {
            // Releasing here pairs with the registration in onAttachedToWindow, so a detached view
            // gets no status events.
            taskSysState.releaseResources(mTaskState);
            CommonUtils.logValue(TAG, " onDetachedFromWindow release " + taskSysState.observers.size());
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visibility = visibility;
        CommonUtils.logValue(TAG, "onWindowVisibilityChanged visibility=" + visibility);
        if (visibility == View.VISIBLE) {
            if (taskSysState == null) {
                CommonUtils.logWarnFormatted(TAG, " onWindowVisibilityChanged taskSysState is null ");
                return;
            }
            try {
                // Reconnect only when some observer is registered; exceptions are logged and
                // swallowed.
                if (taskSysState.observers.size() > 0) {
                    taskSysState.reconnectListener();
                    CommonUtils.logValue(TAG, " try reconnectListener ");
                }
            } catch (Exception e) {
                CommonUtils.logErrorFormatted(TAG, " onViewStartShow " + e);
            }

        }
    }

    public void unbindTaskState() {
        if (taskSysState != null) {
            // Leaves taskSysState in place, so a later attach registers mTaskState again; clearing
            // the target makes the inner observer's forwards no-ops in the meantime.
            taskSysState.observers.remove(mTaskState);
        }
        mTargetTaskState = null;
    }
}
