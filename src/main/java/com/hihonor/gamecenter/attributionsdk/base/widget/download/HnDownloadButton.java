/*
 * Shows and drives an app download for an ad object as a progress button. setBaseGW binds the ad,
 * reuses or replaces the per-package AdTaskState kept in DownloadTaskManager, and builds an
 * observer that maps task status codes onto the button's visual states. That observer is bound to
 * the task state on attach, or right away in setBaseGW when the view is already attached, and is
 * released on detach; when the window becomes visible, the task state's listener is reconnected.
 * Clicks read the current button state and then open the installed app, reserve, cancel a
 * reservation, start or resume a download, or pause it. Only setBaseGW installs the click
 * listener, so clicks can only reach onClick once an ad is bound.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.gamecenter.attributionsdk.base.AttrStyleables;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo;
import com.hihonor.gamecenter.attributionsdk.base.download.TaskStateObserver;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;
import com.hihonor.magazine.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.hihonor.android.support.utils.device.NetworkUtil;
import unnamed.AdTaskState;
import unnamed.BaseReport;
import unnamed.BaseViewController;
import unnamed.ButtonReport;
import unnamed.ChannelInfoUtils;
import unnamed.ClickAction;
import unnamed.ClickListenerWrapper;
import unnamed.CommonUtils;
import unnamed.DownloadTaskManager;
import unnamed.ErrorLogger;
import unnamed.GameDownloadManager;
import androidx.annotation.Keep;
import unnamed.LanguageUtils;
import unnamed.LogUtils;
import unnamed.LogUtils2;
import unnamed.NetworkUtils;
import unnamed.PauseDownloadRunnable;
import unnamed.TaskExecutor;
import unnamed.TaskLogUtils;
import unnamed.ToastUtils2;
import unnamed.ViewMonitor;

@NBSInstrumented
@Keep
public class HnDownloadButton extends HnProgressButton {
    private static final String TAG_LOG = "HnDownloadButton";
    /**
     * Host activity passed to setBaseGW; onClick uses it as the origin for the jump to the
     * download app, or falls back to the view context when it is null.
     */
    private Activity activity;
    /**
     * Language captured at construction. needBindData compares it with the task state's sessionId
     * to decide whether the existing task state can be reused.
     */
    private String currentLanguage;
    private BaseGW mBaseGW;
    private TaskStateObserver mTaskStateObserver;
    /**
     * Label read from the layout attributes in initData; it is shown by reset when the ad is not
     * an app-download promotion.
     */
    private CharSequence viewText;
    /**
     * Label read from the layout attributes in initData; it is shown when the observer reports
     * status 5.
     */
    private CharSequence waitText;

    private final BaseViewController baseViewController = new BaseViewController();
    private boolean isFirst = false;
    /**
     * Task state shared through DownloadTaskManager.taskStates, keyed by the ad's package, so
     * every button for the same package can observe one task.
     */
    public AdTaskState taskSysState = null;
    /**
     * Started in onAttachedToWindow and stopped in onDetachedFromWindow.
     */
    public final ViewMonitor mViewMonitor = new ViewVisibilityMonitor(this);

    public HnDownloadButton(Context context) {
        super(context);
        saveLanguage();
    }

    public HnDownloadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        saveLanguage();
    }

    public HnDownloadButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        saveLanguage();
    }

    // Click entry point invoked by the ClickAction listener
    public static void onClickAction(HnDownloadButton button, View view) {
        button.onClick(view);
    }

    /**
     * Channel string derived from the current ad; it is passed along with the package name to
     * download and pause calls.
     */
    private String getChannelInfo() {
        return ChannelInfoUtils.getChannelInfo(mBaseGW);
    }

    /**
     * Opens the data-usage tip screen and passes the button state, so the screen knows which
     * download action was interrupted.
     */
    private void onNoWifi(int state) {
        DataFlowTipActivity.start(getContext(), mBaseGW, state);
    }

    /**
     * Launches the ad's package through its launcher intent, using the global context. A package
     * with no default entry activity gets only a warning, and any exception is logged rather than
     * thrown.
     */
    private void openGameApp() {
        try {
            Intent launchIntentForPackage =
                    HnGW.get().getContext().getPackageManager().getLaunchIntentForPackage(mBaseGW.getAppPackage());
            // 应用实现了默认入口activity
            if (launchIntentForPackage != null) {
                HnGW.get().getContext().startActivity(launchIntentForPackage);
            } else {
                CommonUtils.logWarnFormatted(
                        "HnProgressButton", "the app to pullUP without default entrance activity!!!");
            }
        } catch (Exception e) {
            CommonUtils.logWarnFormatted("HnProgressButton", LogUtils2.appendMessage(e, new StringBuilder("openDetailPage, exception: ")));
        }
    }

    private void saveLanguage() {
        this.currentLanguage = LanguageUtils.getCurrentLanguage();
    }

    private int getMagicDialogThemeAlert() {
        return 33947691;
    }

    /**
     * Reads the view text from attribute index 2 and the wait text from index 3, passing string
     * resources as the fallback argument. The array is recycled only after both reads, and the
     * click-type tag is set to 1.
     */
    @Override
    public void initData(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, AttrStyleables.DOWNLOAD_BUTTON, defStyleAttr, 0);
        this.viewText = getText(typedArray, 2, R.string.attributionsdk_base_click_view);
        this.waitText = getText(typedArray, 3, R.string.attributionsdk_base_download_button_wait);
        typedArray.recycle();
        setTag(R.id.attributionsdk_common_click_type_tag, Integer.valueOf(1));
    }

    /**
     * Returns true when a fresh task state must be created. It returns false if no ad is bound, or
     * if the existing state's sessionId equals the current language and its `empty` field equals
     * the ad's request id. Example: language "en", sessionId "en", empty "r1", request id "r1"
     * gives false, so the state is reused; request id "r2" gives true.
     */
    private boolean needBindData() {
        if (mBaseGW == null) {
            CommonUtils.logValue("HnProgressButton", "needBindData mBaseGW is null");
            return false;
        }
        AdTaskState adTaskState = this.taskSysState;
        if (adTaskState != null) {
            String language = this.currentLanguage;
            String localLanguage = adTaskState.sessionId;
            StringBuilder sb = new StringBuilder("TaskSysState getLocalLanguage localLanguage： ");
            sb.append(localLanguage);
            CommonUtils.logValue("TaskSysState", sb.toString());
            if (TextUtils.equals(language, localLanguage)) {
                return !TextUtils.equals(this.taskSysState.empty, mBaseGW.getRequestId());
            }
        }
        return true;
    }

    /**
     * The observer is bound again here because onDetachedFromWindow released it, so a reattached
     * button resumes receiving status updates.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mViewMonitor.startMonitoring();
        if (this.taskSysState != null) {
            this.taskSysState.bindOnlyTaskStateObserver(mBaseGW, mTaskStateObserver);
            CommonUtils.logInfoFormatted("HnDownloadButton", "onAttachedToWindow bind " + this.taskSysState.observers.size());
        }
    }

    /**
     * Releasing the observer keeps the shared task state from updating a button that is off the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mViewMonitor != null) {
            mViewMonitor.stopMonitoring();
        }
        if (this.taskSysState != null) {
            this.taskSysState.releaseResources(mTaskStateObserver);
            CommonUtils.logInfoFormatted("HnDownloadButton", "onDetachedFromWindow release ", this.taskSysState.observers.size());
        }
    }

    public void onDownloading(int progress) {
        setProgress(progress);
    }

    /**
     * Switches to the paused visuals at once, then schedules a PauseDownloadRunnable with zero
     * delay. Whether the game-center path is used is decided per package before scheduling; the
     * schedule call is made while holding both the manager lock and the TaskExecutor class lock.
     */
    public void onPaused() {
        pause();
        CommonUtils.logInfoFormatted("HnDownloadButton", "onPaused");
        GameDownloadManager manager = GameDownloadManager.SingletonHolder.instance;
        Context context = HnGW.get().getContext();
        boolean useGameCenter = DownloadTaskManager.getInstance().useGameCenter(mBaseGW.getAppPackage());
        String appPackage = mBaseGW.getAppPackage();
        String channelInfo = getChannelInfo();
        synchronized (manager) {
            PauseDownloadRunnable pauseRunnable =
                    new PauseDownloadRunnable(manager, useGameCenter, context, appPackage, channelInfo);
            synchronized (TaskExecutor.class) {
                TaskExecutor.schedule(pauseRunnable, 0L);
            }
        }
    }

    /**
     * Only a change to VISIBLE matters. The listener is reconnected only when observers are
     * registered, and failures are logged so that visibility handling never throws.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (this.taskSysState == null) {
                CommonUtils.logWarnFormatted("HnProgressButton", " onWindowVisibilityChanged taskSysState is null ");
                return;
            }
            try {
                if (this.taskSysState.observers.size() > 0) {
                    this.taskSysState.reconnectListener();
                    CommonUtils.logValue("HnProgressButton", " try reconnectListener ");
                }
            } catch (Exception e) {
                CommonUtils.logErrorFormatted("HnProgressButton", " onViewStartShow " + e);
            }
        }
    }

    /**
     * An argument that is not a BaseGW is logged and ignored, and the previous ad and task state
     * stay in place. A non-zero target action means the ad is not an app download, so the button
     * resets to the view text and gets no click listener or task binding.
     */
    public void setBaseGW(Object obj, Activity hostActivity) {
        CommonUtils.logInfoFormatted("HnDownloadButton", "setBaseAd start");
        if (obj instanceof BaseGW) {
            this.activity = hostActivity;
            this.mBaseGW = (BaseGW) obj;
        } else {
            CommonUtils.logInfoFormatted("HnDownloadButton", "Error not BaseAd");
            return;
        }
        // The earlier ad's observer is let go, so its task no longer drives this button.
        unbindTaskState(this.mTaskStateObserver);
        if (this.mBaseGW.getTargetAction() != 0) {
            CommonUtils.logInfoFormatted("HnDownloadButton", "checkAdValidity ad Non-App Promotion (Download)");
            reset(this.viewText);
            return;
        }
        // The controller receives the ad both directly and through its data holder.
        BaseViewController baseViewController = this.baseViewController;
        BaseGW baseGW = this.mBaseGW;
        baseViewController.dataHolder.baseGW = baseGW;
        baseViewController.baseGW = baseGW;
        setOnClickListener(new ClickListenerWrapper(new ClickAction(6, this)));
        // Starts from whatever task state the manager already holds for the package. This may be
        // null, in which case needBindData returns true and a new state is created below.
        this.taskSysState = DownloadTaskManager.getInstance().getTaskState(this.mBaseGW.getAppPackage());
        // A new observer is built for each bound ad. Its status callbacks drive this button, and
        // traffic-download requests are routed to the host activity captured from the arguments.
        this.mTaskStateObserver = new TaskStateObserver() {
            @Override
            public final void onShutdown() {
            }

            @Override
            public final void onTaskStatusChange(TaskInfo taskInfo, String desc) {
                int taskState = taskInfo.getTaskState();
                HnDownloadButton hnDownloadButton = HnDownloadButton.this;
                // Status mapping: 1 downloading with progress, 2 paused, 3 installing, 4 complete,
                // 5 waiting with the wait text, 6 reserve, 7 reserved; any other code resets the
                // button.
                switch (taskState) {
                    case 1:
                        hnDownloadButton.onDownloading(taskInfo.getProgress());
                        break;
                    case 2:
                        // The bar's progress is synced before pausing, and only when it differs,
                        // so a pause reported mid-download shows the real percentage.
                        if (hnDownloadButton.mProgressBar.getProgress() != taskInfo.getProgress()) {
                            hnDownloadButton.mProgressBar.setProgress(taskInfo.getProgress());
                        }
                        hnDownloadButton.pause();
                        break;
                    case 3:
                        hnDownloadButton.installing();
                        break;
                    case 4:
                        hnDownloadButton.complete();
                        break;
                    case 5:
                        hnDownloadButton.waiting(hnDownloadButton.waitText);
                        break;
                    case 6:
                        hnDownloadButton.reserve();
                        break;
                    case 7:
                        hnDownloadButton.reserved();
                        break;
                    default:
                        hnDownloadButton.reset();
                        break;
                }
                CommonUtils.logInfoFormatted("HnDownloadButton", TaskLogUtils.appendTaskInfo(taskInfo,
                        new StringBuilder("bindData state: "), ", desBtn: ", " , app ", ", channel "));
            }

            @Override
            public final void onTrafficDownload(int channel, String pkgName) {
                CommonUtils.logInfoFormatted("HnDownloadButton", ErrorLogger.e(channel, "onTrafficDownload channel -> ", " pkgName -> ", pkgName));
                Activity targetActivity = hostActivity;
                // The traffic-download page is opened only while the host activity is alive. A
                // null or finishing activity silently skips it.
                if (targetActivity != null && !targetActivity.isFinishing()) {
                    DownloadInstallClient.openTrafficDownloadPage(targetActivity, channel, pkgName);
                }
            }
        };
        // Replaces the package's state: the old entry is removed, and a new one is registered and
        // bound to the ad. The request id is stored in `empty` so that the next needBindData call
        // for the same ad and language can match it and reuse the state.
        if (needBindData()) {
            CommonUtils.logValue("HnProgressButton", "setBaseGW new TaskSysState");
            DownloadTaskManager.getInstance().removeTaskState(this.mBaseGW.getAppPackage());
            this.taskSysState = new AdTaskState();
            DownloadTaskManager.getInstance().taskStates.put(this.mBaseGW.getAppPackage(), this.taskSysState);
            this.taskSysState.bindData(this.mBaseGW);
            this.taskSysState.empty = this.mBaseGW.getRequestId();
        }
        CommonUtils.logInfoFormatted("HnProgressButton", "bindTaskState bind data");
        // A button already on the window gets no onAttachedToWindow for this ad: its observer is bound here.
        if (isAttachedToWindow()) {
            this.taskSysState.bindOnlyTaskStateObserver(this.mBaseGW, mTaskStateObserver);
        }
    }

    /**
     * Removes the observer from the current task state only; a null task state makes this a no-op.
     */
    public void unbindTaskState(TaskStateObserver taskStateObserver) {
        AdTaskState adTaskState = this.taskSysState;
        if (adTaskState != null) {
            adTaskState.observers.remove(taskStateObserver);
        }
    }

    /**
     * State 4 launches the installed app and reports "102". Every other state first requires
     * network access, and shows a toast when there is none.
     */
    private void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int state = getState();
        CommonUtils.logInfoFormatted("HnDownloadButton", ErrorLogger.k(state, "onDownloadAndInstallClick: state -> ", ",pkg=").append(this.mBaseGW.getAppPackage()).toString());
        if (state != 4) {
            if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
                ToastUtils2.showToast(R.string.attributionsdk_base_no_network_tip, getContext());
            } else {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) view.getContext().getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI.
                boolean isWifi = activeNetworkInfo != null && activeNetworkInfo.getType() == 1;
                int networkType = NetworkUtils.getNetworkType(view.getContext());
                CommonUtils.logInfoFormatted("HnDownloadButton", "onDownloadAndInstallClick state: " + state + ", isWifi: " + isWifi + ", NetworkType: " + networkType);
                // States 0 and 2 start or resume a download. State 6 requests a reservation, and
                // state 7 opens the cancel-reservation screen.
                boolean needDownload = state == 0 || state == 2;
                if (state == 6) {
                    AdTaskState adTaskState = this.taskSysState;
                    if (adTaskState != null) {
                        adTaskState.reserveRequest();
                    }
                } else if (state == 7) {
                    CancelReserveTipActivity.start(getContext(), this.mBaseGW.getAppPackage());
                } else if (needDownload) {
                    AdTaskState adTaskState2 = this.taskSysState;
                    // If the task already reports status 5 (waiting), a start or resume click
                    // pauses the task instead.
                    if (adTaskState2 == null || adTaskState2.taskInfo.getTaskState() != 5) {
                        boolean useGameCenter = DownloadTaskManager.getInstance().useGameCenter(this.mBaseGW.getAppPackage());
                        // On a non-Wi-Fi connection with a non-zero network type, for a package
                        // served through the game center and with the game-center download
                        // priority turned on, the data-usage tip is shown instead of downloading.
                        if (!isWifi && networkType != 0 && useGameCenter && HnGW.get().getCfg().isPriorityUseGcDownload()) {
                            onNoWifi(state);
                        } else {
                            int jumpType = this.mBaseGW.getJumpType();
                            // A first click (state 0) with jump type 0 or 1 either starts the
                            // download through the game center and jumps there, or calls
                            // startAndJump. Other jump types only start the download. Every first
                            // click that gets here reports "101".
                            if (state == 0) {
                                if (jumpType == 0 || jumpType == 1) {
                                    if (DownloadTaskManager.getInstance().useGameCenter(this.mBaseGW.getAppPackage())) {
                                        CommonUtils.logInfoFormatted("HnProgressButton", "First Click MyHonor Jump to gc");
                                        GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(this.mBaseGW.getAppPackage()), DownloadTaskManager.getInstance().getDownloadExtra(this.mBaseGW.getAppPackage()), this.mBaseGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(this.mBaseGW));
                                        this.baseViewController.onJumpToGameCenter(this.activity == null ? getContext() : this.activity);
                                    } else {
                                        CommonUtils.logInfoFormatted("HnProgressButton", "First Click MyHonor Jump to am");
                                        GameDownloadManager manager = GameDownloadManager.SingletonHolder.instance;
                                        Activity currentActivity = this.activity;
                                        Context context = HnGW.get().getContext();
                                        DownloadTaskManager.getInstance().getDownloadExtra(this.mBaseGW.getAppPackage());
                                        manager.startAndJump(currentActivity, context, this.mBaseGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(this.mBaseGW));
                                    }
                                } else {
                                    GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(this.mBaseGW.getAppPackage()), DownloadTaskManager.getInstance().getDownloadExtra(this.mBaseGW.getAppPackage()), this.mBaseGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(this.mBaseGW));
                                }
                                BaseReport buttonReport = new ButtonReport(this.mBaseGW, "101");
                                buttonReport.report();
                            } else {
                                // State 2 resumes by starting the download again with the same
                                // package, extras and channel.
                                GameDownloadManager.SingletonHolder.instance.startDownload(HnGW.get().getContext(), DownloadTaskManager.getInstance().useGameCenter(this.mBaseGW.getAppPackage()), DownloadTaskManager.getInstance().getDownloadExtra(this.mBaseGW.getAppPackage()), this.mBaseGW.getAppPackage(), ChannelInfoUtils.getChannelInfo(this.mBaseGW));
                            }
                        }
                    } else {
                        onPaused();
                    }
                } else if (state == 1 || state == 5) {
                    onPaused();
                } else {
                    CommonUtils.logInfoFormatted("HnDownloadButton", LogUtils.d(state, "state -> "));
                }
            }
        } else {
            openGameApp();
            BaseReport buttonReport2 = new ButtonReport(this.mBaseGW, "102");
            buttonReport2.report();
        }
        NBSActionInstrumentation.onClickEventExit();
        NBSActionInstrumentation.onClickEventExit();
    }
}
