/*
 * Collects a problem report and submits it through LogUploadTask: a description, optional picked
 * images, an optional device and the app's log file. onCreate queues a background token check,
 * builds the views and both device pickers, attaches listeners and restores saved images and
 * selections. Submitting needs the consent checkbox. Off Wi-Fi, a confirmation dialog comes first.
 * Then upload() locks the form and starts the task, and viewUpdate later unlocks it and shows
 * success or failure. The back handlers, viewUpdate and the interrupt dialog listener share
 * uploadFlag, so leaving mid-upload either cancels the task or resumes waiting while keeping any
 * result that arrived meanwhile.
 */
package com.hihonor.android.support.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.adapter.FileListAdapter;
import com.hihonor.android.support.adapter.LogUploadDeviceAdapter;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.utils.AppLogUtils;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.feedback.log.LogUploadTask;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.utils.DisplayUtilKt;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import com.hihonor.android.support.utils.ToastUtils;
import com.hihonor.android.support.utils.ViewUtils;
import com.hihonor.android.support.utils.common.DateTimeUtil;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.GridLayoutItemDecoration;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppExecutors;

@NBSInstrumented
public class LogUploadActivity extends BaseActivity implements View.OnClickListener {
    private static final String RIGHT_BRACKET = " )";

    private static final String LEFT_BRACKET = "( ";

    private static final String DEVICE_DIALOG_POS = "deviceDialogPos";

    private static final String DEVICE_POS = "devicePos";

    private static final String IMA_LIST = "imgList";

    /**
     * Content URI prefixes that imagesSecurityCheck accepts for picked images; a URI that starts
     * with none of these five is rejected.
     */
    private static final String GALLERY_RESOURCES = "content://media";

    private static final String PHOTOS = "content://com.google.android.apps.photos.contentprovider";

    private static final String MIUI_PHOTOS = "content://com.miui.gallery";

    private static final String MIUI_FOLDER = "content://com.android.fileexplorer.myprovider";

    private static final String MIUI_OVERSEA_PHOTOS = "content://com.mi.android.globalFileexplorer.myprovider";

    private static final String SLASH = "/";

    private static final String TAG = "LogUploadActivityUpload";

    private static final int REQUEST_EXTERNAL_STORAGE_READ = 2;

    private static final int REQUEST_ALBUMS = 1;

    /**
     * States held in uploadFlag: 0 before any upload, 1 while the task runs, 2 once a result has
     * arrived, 3 while the interrupt dialog is open during an upload, 4 after the user chose to
     * exit from that dialog.
     */
    private static final int UPLOAD_STATE_WAITING = 0;

    private static final int UPLOAD_STATE_UPLOADING = 1;

    private static final int UPLOAD_STATE_FINISH = 2;

    private static final int UPLOAD_STATE_INTEND_CANCEL = 3;

    private static final int UPLOAD_STATE_CANCELED = 4;

    /**
     * Only the description counter uses this value; reaching it turns the counter red but does not
     * cut the text.
     */
    private static final int MAX_LENGTH = 300;

    /**
     * Device source set through setDeviceInfo; being static it is shared by every instance, so it
     * has to be set before onCreate builds the device lists.
     */
    private static DeviceCallback deviceInfo;

    /**
     * 日志上传任务
     */
    private LogUploadTask uploadTask;

    private android.widget.TextView titleUpLog;

    private com.hihonor.uikit.hwcheckbox.widget.HwCheckBox checkBox;

    /**
     * Picked items that had no URI, no resolver or no readable descriptor; reset at the start of
     * each album result.
     */
    private int errorFileNum;

    /**
     * Picked items larger than 100 MiB; reset per album result and used to decide whether the
     * size-limit toast is shown.
     */
    private int over100FileNum;

    private ConstraintLayout deviceLayout;

    private LinearLayout deviceMore;

    private HwTextView tvMore;

    private RecyclerView deviceListRv;

    private LogUploadDeviceAdapter mUploadDeviceAdapter;

    private HwEditText probDes;

    private HwTextView probDesNum;

    private HwEditText probTime;

    private ImageView mHistImageView;

    private FileListAdapter adapter;

    private BottomSheetDialog mDeviceDialog;

    private LogUploadDeviceAdapter mDialogDeviceAdapter;

    /**
     * Captured once in initView, shown in the disabled time field and sent with the upload as the
     * problem time.
     */
    private long curTime;

    /**
     * Current upload state, one of the UPLOAD_STATE_ values.
     */
    private int uploadFlag = 0;

    /**
     * Last result handed to viewUpdate, kept so the interrupt dialog listener can replay it when
     * the upload finished while the dialog was open.
     */
    private List uploadRes;

    private android.view.View progress;

    private HwButton submitBtn;

    private TextView mDialogOk;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, so the keyboard closes when the user taps away from the
        // focused field, as decided by ViewUtils; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (ViewUtils.isShouldHideKeyboard(view, ev)) {
                ViewUtils.hideKeyboard(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 刷新token
     */
    public void refreshAccessToken() {
        // Does nothing when no refresh notifier is registered with the SDK.
        if (SupportSDK.getNotifyRefreshToken() != null) {
            SupportSDK.getNotifyRefreshToken().refreshToken();
        }
    }

    /**
     *  运行授权验证任务
     */
    public static void runAuthVerification(LogUploadActivity logUploadActivity) {
        // Static entry point used by checkAccessToken's lambda to run authVerification on a
        // background executor thread.
        logUploadActivity.authVerification();
    }

    /**
     * Sends the stored user id and access token to the support server and asks the SDK to refresh
     * the token when the reply carries either of two specific codes; without user info or a server
     * URL it returns at once.
     */
    private void authVerification() {
        if (SupportSDK.getUserInfo() == null) {
            Log.i(TAG, "userinfo is nul");
            return;
        }
        String accessToken = SupportSDK.getUserInfo().getAccessToken();
        String userId = SupportSDK.getUserInfo().getUserId();
        if (!TextUtils.isEmpty(CoreManager.supportServerUrl)) {
            SupportServerApiService.ISupportServerApiService apiService =
                    SupportServerApiService.getApiService(CoreManager.supportServerUrl);
            if (apiService == null) {
                return;
            }
            // call.execute() blocks until the server replies, which is why this runs on the disk
            // IO executor rather than the main thread; any exception is only logged.
            Call<BaseResp<Object>> call = apiService.authVerification(userId, accessToken);
            try {
                Response response = call.execute();
                Log.i(TAG, "resp = " + response.body());
                // A null body or any other code leaves the token as it is.
                if (response.body() != null) {
                    if (((BaseResp) response.body()).getCode().intValue() == 21707 ||
                            ((BaseResp) response.body()).getCode().intValue() == 21708) {
                        refreshAccessToken();
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "authVerification error = " + e);
            }
        }
    }

    /**
     * 设置日志上传结果
     * @param success 状态
     */
    private void setUploadResult(boolean success) {
        // Nothing is reported when no result notifier is registered; on failure the description is
        // passed as an empty string.
        if (SupportSDK.getNotifyUploadResult() != null) {
            String problem = success ? probDes.getText().toString() : "";
            SupportSDK.getNotifyUploadResult().result(success, problem);
        }
    }

    @Override
    public void viewUpdate(List result, Class aClass) {
        uploadRes = result;
        // While the interrupt dialog is open the result is only stored and the state set to
        // finished; the form stays locked until the dialog listener decides whether to replay it
        // through this method.
        if (uploadFlag == UPLOAD_STATE_INTEND_CANCEL) {
            uploadFlag = UPLOAD_STATE_FINISH;
            return;
        }
        uploadFlag = UPLOAD_STATE_FINISH;
        // The form is unlocked before either outcome, so after a failure the user can edit and
        // submit again.
        contentEditable(true);
        if (result != null && !result.isEmpty() && result.get(0) instanceof String
                && "success".equals(result.get(0))) {
            setUploadResult(true);
            Toast.makeText(getApplicationContext(), getResources()
                    .getString(R.string.support_log_submit_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            setUploadResult(false);
            ToastUtils.setContext(getApplicationContext());
            // The failure message depends on whether a network is available at this moment.
            if (NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.show(getResources().getString(R.string.support_log_submit_fail_with_account));
            } else {
                ToastUtils.show(getResources().getString(R.string.support_log_submit_fail));
            }
        }
    }

    @Override
    public void setChildVisibility(int visibility) {
        // Shows or hides the whole upload form.
        findViewById(R.id.log_upload).setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_upload);
        // The token check only queues background work, so it does not delay building the views.
        checkAccessToken();
        // initView must run before initListener, which attaches listeners to the views it looks
        // up, and before restoreState, which needs the adapters it creates.
        initView();
        initListener();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存adapter数据
        outState.putParcelableArrayList(this.IMA_LIST, getFileList());
        outState.putInt(this.DEVICE_POS, mUploadDeviceAdapter.getSelectPosition());
        outState.putInt(this.DEVICE_DIALOG_POS, mDialogDeviceAdapter.getSelectPosition());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restoreState also runs from onCreate, so on recreation the same saved values are applied
        // a second time.
        restoreState(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ALBUMS:
                // Counters are reset for each pick so the size toast reflects only this result.
                errorFileNum = 0;
                over100FileNum = 0;
                List<Uri> result = null;
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clip = data.getClipData();
                    // A multiple selection arrives as ClipData; getClipDataUriList filters each
                    // item, and an exception there drops the whole selection.
                    if (clip != null) {
                        try {
                            result = getClipDataUriList(clip);
                        } catch (Exception e) {
                            Log.i(TAG, "getClipDataUriList error:" + e);
                            result = null;
                        }
                    }

                    // A data string, when present, replaces whatever the clip produced with that
                    // one URI; if it fails imagesSecurityCheck it is removed, leaving an empty
                    // list. The loop counts down so a removal does not shift entries still to be
                    // visited.
                    if (dataString != null) {
                        result = new ArrayList<>(Arrays.asList(Uri.parse(dataString)));
                        for (int i = result.size(); i > 0; i--) {
                            if (imagesSecurityCheck(String.valueOf(result.get(i - 1)))) {
                                Log.d(TAG,"result = " + result.get(i - 1) + "index:" + (i - 1));
                                result.remove(i - 1);
                            }
                        }
                    }

                    // The size toast appears when any item exceeded 100 MiB, even if other items
                    // were kept.
                    if (result != null && over100FileNum > 0) {
                        Toast.makeText(getApplicationContext(),getString(R.string.support_filesize_limit,
                                100), Toast.LENGTH_SHORT).show();
                    }

                    // Only a non-empty result touches the image list, so a cancelled picker or a
                    // pick with every item rejected leaves the current images as they are.
                    if (result != null && !result.isEmpty()) {
                        adapter.updateDataSet(result, 1);
                    }
                }
                break;
            case REQUEST_EXTERNAL_STORAGE_READ:
                // This request code only logs the returned data.
                Log.d(TAG, resultCode + data.getData().toString());
                break;
            default:
                Log.e(TAG, "unknown request code" + requestCode);
        }
    }

    /**
     * 创建添加图片信息拦截
     * @param imgUri 图片信息
     * @return 创建添加图片信息拦截
     */
    private boolean imagesSecurityCheck(String imgUri) {
        // 相册
        ArrayList<String> galleryResources = new ArrayList<String>();
        // 与图片地址不匹配的相册资源列表
        ArrayList<String> galleryResult = new ArrayList<String>();
        galleryResources.add(GALLERY_RESOURCES);
        galleryResources.add(PHOTOS);
        galleryResources.add(MIUI_PHOTOS);
        galleryResources.add(MIUI_FOLDER);
        galleryResources.add(MIUI_OVERSEA_PHOTOS);
        boolean botherFlag = false;
        // Collects every accepted prefix the URI does not start with.
        for (int i = 0; i < galleryResources.size(); i++) {
            if (!imgUri.startsWith(galleryResources.get(i))) {
                galleryResult.add(galleryResources.get(i));
            }
        }
        if (galleryResult.size() >= galleryResources.size()) {
            botherFlag = true;
        }
        return botherFlag;
    }

    @Override
    public void onBackPressed() {
        // During an upload, back does not leave. It records the intent to cancel and asks the
        // user, and viewUpdate holds back any result until the dialog is answered.
        if (uploadFlag == UPLOAD_STATE_UPLOADING) {
            uploadFlag = UPLOAD_STATE_INTEND_CANCEL;
            interruptUploadDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
        // Button width limits depend on the new configuration, so they are recomputed here.
        submitBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(newConfig));
        submitBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(newConfig));
        // Focus is read before restartInput. It is restored through post, which runs after this
        // callback returns.
        boolean isKeyboardFocus = probDes.isFocused();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(getCurrentFocus());
        ViewUtils.adjustInputMethodDialog(this);
        if (isKeyboardFocus) {
            probDes.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    probDes.requestFocus();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    /**
     * 查询设备列表
     * @return 返回设备信息
     */
    public List<Device> getDevices() {
        // Devices come only from a callback with a non-null list, and only when the configured app
        // code contains the smart space package name string. Otherwise the list is empty, which
        // hides the device area. Each call asks the callback again.
        FunctionConfig functionConfig = CoreManager.config;
        String appCode = "";
        if (functionConfig != null) {
            appCode = functionConfig.getAppCode();
        }
        if (deviceInfo != null && deviceInfo.get() != null && appCode != null
                && appCode.contains(getString(R.string.smart_space_package_name))) {
            return deviceInfo.get();
        } else {
            Log.i(TAG, "DeviceInfo is null.Can't get device list");
        }
        return new ArrayList<>();
    }

    /**
     * 获取选择的设备
     * @return 返回选择的设备
     */
    private Device getSelectDevice() {
        // An index of -1 in the main adapter means nothing is selected.
        int pos = mUploadDeviceAdapter != null ? mUploadDeviceAdapter.getSelectPosition() : -1;
        int dialogPos = mDialogDeviceAdapter != null ? mDialogDeviceAdapter.getSelectPosition() : -1;
        if (pos == -1) {
            return null;
        }
        // Indices 0 to 5 come from the main grid, which shows the first six devices, so they index
        // the full list directly.
        if (pos > -1 && pos < 6) {
            return getDevices().get(pos);
        }
        // A higher main index comes from a dialog pick copied over by OK. Example: picking the
        // eighth device and pressing OK puts 7 in both adapters; pos 7 fails the test above and
        // getDevices().get(7) is returned.
        if (dialogPos > 5) {
            return getDevices().get(dialogPos);
        }
        return null;
    }

    /**
     * 设置设备信息
     * @param deviceCallback 设备的信息
     */
    public static void setDeviceInfo(DeviceCallback deviceCallback) {
        // Stores the callback in the shared static field read by getDevices.
        LogUploadActivity.deviceInfo = deviceCallback;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The history screen cannot be opened while an upload runs; clicks on other views are
        // ignored here.
        if (view.getId() == R.id.top_bar_end_icon && uploadFlag != UPLOAD_STATE_UPLOADING) {
            Intent intent = new Intent(LogUploadActivity.this, LogUpHistActivity.class);
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 退出上传时警告框
     */
    private void interruptUploadDialog() {
        // Builds a type 1 dialog with exit and cancel labels. Its listener cancels the task on
        // exit and resumes waiting on cancel.
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", 1);
            bundle.putString("message", getString(R.string.support_log_upload_interrupt_message));
            bundle.putString("yes", getString(R.string.support_exit));
            bundle.putString("no",
                    getString(R.string.support_search_cancel));
            UploadInterruptDialogButtonListener buttonListener = new UploadInterruptDialogButtonListener();
            // The listener is passed through the Bundle as a Serializable. The dialog fragment
            // calls it back with the button that was pressed; it holds no activity and acts on the
            // one that owns the dialog, so a dialog rebuilt after the state was saved still works.
            bundle.putSerializable("listener", buttonListener);
        } catch (BadParcelableException e) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException!");
        }
        SupportDialogFragment supportDialogFragment = new SupportDialogFragment();
        supportDialogFragment.setArguments(bundle);
        supportDialogFragment.show(getFragmentManager(), "Dialog-Exit-Upload");
    }

    private void checkAccessToken() {
        try {
            // A failure to schedule the check is only logged and does not stop onCreate.
            AppExecutors.getInstance().executeOnDiskIO(() -> runAuthVerification(this));
        } catch (Exception e) {
            Log.e(TAG,"SupportSDK stopService error " + e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.support_log_upload_title));
        mHistImageView = findViewById(R.id.top_bar_end_icon);
        mHistImageView.setOnClickListener(this);
        mHistImageView.setImageResource(R.drawable.ic_record);
        // The red span covers index 0 to 1, the "*" put in front of the log subtitle below to mark
        // that section as required.
        int titleTipsRedStartIndex = 0;
        int titleTipsRedEndIndex = 1;
        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(getResources()
                .getColor(R.color.magic_functional_red));
        ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(getResources()
                .getColor(R.color.magic_functional_blue));
        probTime = findViewById(R.id.ev_time);
        probTime.setEnabled(false);
        // The time is taken once here, so it stays the same across later submits in this instance.
        curTime = System.currentTimeMillis();
        probTime.setText(DateTimeUtil.stampToDate(curTime, "yyyy-MM-dd HH:mm"));
        probDes = findViewById(R.id.ev_question_des);
        probDesNum = findViewById(R.id.tv_counter);
        TextView title_tv_pic_tips = findViewById(R.id.tv_sub_title_pic_tips);
        RecyclerView recyclerViewPics = findViewById(R.id.rv_pics);
        title_tv_pic_tips.setText(getString(R.string.support_log_upload_sub_title_pic_tips,
                4, 100));
        // layoutManager设置
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerViewPics.setLayoutManager(flexboxLayoutManager);
        adapter = new FileListAdapter(this);
        recyclerViewPics.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 日志红星
        titleUpLog = findViewById(R.id.tv_sub_title_log);
        SpannableString spannableStringUpLog = new SpannableString(
                "* " + getString(R.string.support_log_upload_sub_title_log));
        spannableStringUpLog.setSpan(foregroundColorSpanRed, titleTipsRedStartIndex, titleTipsRedEndIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleUpLog.setText(spannableStringUpLog);
        checkBox = findViewById(R.id.hwcheckbox_default_style);
        SpannableString sp = new SpannableString(getString(R.string.support_log_upload_check_content,
                getString(R.string.support_log_upload_check_content_emphasize)));
        // CoreManager.logTips, when set, replaces the default consent text.
        checkBox.setText(CoreManager.logTips != null ? CoreManager.logTips : sp);
        // 准备新增设备列表区
        deviceLayout = findViewById(R.id.cl_device_info);
        deviceMore = findViewById(R.id.device_more);
        tvMore = findViewById(R.id.tv_more);
        deviceListRv = findViewById(R.id.rv_devices);
        initDevice();
        progress = findViewById(R.id.ll_uploading_progress);
        //屏幕适配
        submitBtn = findViewById(R.id.btn_log_submit);
        // Width limits follow the current screen; onConfigurationChanged recomputes them after a
        // change.
        submitBtn.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        submitBtn.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
    }

    private void initDevice() {
        // 当前设备
        initDeviceRy();
        // 设备标题
        initDeviceTiTle();
        // 全部设备
        initDeviceDialog();
    }

    private void initListener() {
        initProbDesListener();
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Same handling as onBackPressed: leaving during an upload becomes a request to
                // interrupt.
                if (uploadFlag == UPLOAD_STATE_UPLOADING) {
                    uploadFlag = UPLOAD_STATE_INTEND_CANCEL;
                    interruptUploadDialog();
                } else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
        deviceMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mDialogDeviceAdapter != null) {
                    // Opening the dialog copies the main grid's selection into it, loads the full
                    // device list the first time, and updates the OK button before showing.
                    mDialogDeviceAdapter.setSelectPosition(mUploadDeviceAdapter.getSelectPosition());
                    if (mDialogDeviceAdapter.getData() == null || mDialogDeviceAdapter.getData().size() == 0) {
                        mDialogDeviceAdapter.setNewData(getDevices());
                    } else {
                        mDialogDeviceAdapter.notifyDataSetChanged();
                    }
                    setDialogButtonStatus();
                    mDeviceDialog.show();
                }
            }
        });
        submitBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Upload needs the consent checkbox. Off Wi-Fi this returns, and the network
                // dialog's positive button calls upload itself.
                if (checkBox.isChecked()) {
                    if (!checkNetworkIsWifi()) {
                        return;
                    }
                    upload();
                } else {
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                    Toast toast = Toast.makeText(getApplicationContext(),
                            getString(R.string.support_please_check_log), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
        probDes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               boolean flag = false;
               // Only the Done action closes the keyboard and is consumed; other actions return
               // false so their default handling goes on.
               if (actionId == EditorInfo.IME_ACTION_DONE) {
                   InputMethodManager inputManager =
                           (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                   inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                   flag = true;
               }
               return flag;
           }
       });
    }

    private void setMore() {
        tvMore.setText(getResources().getString(R.string.support_more_devices));
        tvMore.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
    }

    private void initDeviceTiTle() {
        // Example: with 8 devices the grid gets the first six and the more row is shown; with 4,
        // all four are shown and the row is gone. With no devices or no adapter the whole area is
        // hidden.
        if (mUploadDeviceAdapter != null && getDevices().size() > 0) {
            List<Device> devices = getDevices();
            if (devices.size() > 6) {
                deviceMore.setVisibility(View.VISIBLE);
                devices = devices.subList(0, 6);
            } else {
                deviceMore.setVisibility(View.GONE);
            }
            Log.d(TAG, "device size = " + devices.size());
            mUploadDeviceAdapter.setNewData(devices);
            deviceLayout.setVisibility(View.VISIBLE);
        } else {
            deviceLayout.setVisibility(View.GONE);
        }
    }

    private void changeMoreText() {
        // The more row shows the default prompt when nothing is selected, otherwise the chosen
        // device's name in the accent colour.
        if (getSelectDevice() == null) {
            setMore();
        } else {
            setDeviceName(getSelectDevice());
        }
    }

    private void setDeviceName(Device device) {
        tvMore.setText(String.format(getResources().getString(R.string.support_select_device), device.getPrdName()));
        tvMore.setTextColor(getResources().getColor(R.color.magic_support_accent));
    }

    private void initDeviceRy() {
        if (deviceListRv == null) {
            return;
        }
        // Existing decorations are removed first so spacing does not add up if this runs again.
        while (deviceListRv.getItemDecorationCount() > 0) {
            deviceListRv.removeItemDecorationAt(0);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        deviceListRv.setLayoutManager(gridLayoutManager);
        deviceListRv.setNestedScrollingEnabled(false);
        int itemSpace = DisplayUtilKt.dp2px(this, 12.0F);
        deviceListRv.addItemDecoration(new GridLayoutItemDecoration(itemSpace, 3));
        // A selection in the grid refreshes the more row text only when that row is visible, that
        // is with more than six devices.
        mUploadDeviceAdapter = new LogUploadDeviceAdapter(() -> {
            if (deviceMore.getVisibility() == View.VISIBLE) {
                changeMoreText();
            }
            return null;
        });
        deviceListRv.setAdapter(mUploadDeviceAdapter);
    }

    private void initDeviceDialog() {
        int resourceId = R.style.Theme_Design_Light_BottomSheetDialog;
        TypedValue typedValue = new TypedValue();
        // Falls back to the library's light bottom sheet theme when the current theme does not
        // define bottomSheetDialogTheme.
        if (getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
            resourceId = typedValue.resourceId;
        }
        mDeviceDialog = new BottomSheetDialog(this, resourceId);
        mDeviceDialog.setContentView(R.layout.dialog_log_decice);
        // Selecting in the dialog only updates the OK button; the choice reaches the main grid
        // when OK is pressed.
        mDialogDeviceAdapter = new LogUploadDeviceAdapter(() -> {
            setDialogButtonStatus();
            return null;
        });
        RecyclerView mDeviceList = mDeviceDialog.findViewById(R.id.dialog_rv_devices);
        if (mDeviceList != null) {
            mDeviceList.setLayoutManager(new GridLayoutManager(this, 3));
            int itemSpace = DisplayUtilKt.dp2px(this, 12.0F);
            mDeviceList.addItemDecoration(new GridLayoutItemDecoration(itemSpace, 3));
            mDeviceList.setAdapter(mDialogDeviceAdapter);
        }
        FrameLayout frameLayout = mDeviceDialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            int maxHeight = DisplayUtilKt.dp2px(this, 550.0F);
            // The sheet opens at a 550dp peek height and cannot be hidden by swiping.
            behavior.setPeekHeight(maxHeight);
            behavior.setHideable(false);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Any drag is snapped back to collapsed, so dragging cannot move the
                        // sheet.
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
        ImageView closeButton = mDeviceDialog.findViewById(R.id.dialog_iv_close);
        mDialogOk = mDeviceDialog.findViewById(R.id.dialog_ok);
        TextView deviceNum = mDeviceDialog.findViewById(R.id.dialog_devices_num);
        if (closeButton != null) {
            closeButton.setOnClickListener(mClickListener);
        }
        if (mDialogOk != null) {
            mDialogOk.setOnClickListener(mClickListener);
        }
        if (deviceNum != null && getDevices().size() > 0) {
            // Example: eight devices show "( 8 )"; with no devices the text is left as the layout
            // sets it.
            deviceNum.setText(LEFT_BRACKET + getDevices().size() + RIGHT_BRACKET);
        }
    }

    /** The device dialog's close and OK click (the shared dialog listener), as a static handler. */
    public static void onCloseClick(LogUploadActivity activity, View view) {
        // Runs the shared dialog listener on the given activity's instance.
        activity.mClickListener.onClick(view);
    }

    private final NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The OK view is a TextView and the close button an ImageView, so only OK copies the
            // dialog selection to the grid; both dismiss the dialog.
            if (view instanceof TextView) {
                if (mUploadDeviceAdapter != null) {
                    mUploadDeviceAdapter.setSelectPosition(mDialogDeviceAdapter.getSelectPosition());
                }
                mUploadDeviceAdapter.notifyDataSetChanged();
                changeMoreText();
            }
            if (mDeviceDialog != null) {
                mDeviceDialog.dismiss();
            }
        }
    };

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing position key reads as -1, meaning no selection.
            ArrayList<Uri> restoreResult = savedInstanceState.getParcelableArrayList(this.IMA_LIST);
            int restorePos = savedInstanceState.getInt(this.DEVICE_POS, -1);
            int restoreDialogPos = savedInstanceState.getInt(this.DEVICE_DIALOG_POS, -1);
            if (adapter != null && restoreResult != null && restoreResult.size() > 0) {
                adapter.updateDataSet(restoreResult, 1);
            }
            if (mUploadDeviceAdapter != null) {
                mUploadDeviceAdapter.setSelectPosition(restorePos);
                mUploadDeviceAdapter.notifyDataSetChanged();
            }
            if (mDialogDeviceAdapter != null) {
                mDialogDeviceAdapter.setSelectPosition(restoreDialogPos);
                mDialogDeviceAdapter.notifyDataSetChanged();
            }
            Device device = null;
            // The main index is used when the dialog index is below 6; otherwise a saved dialog
            // index other than -1 picks the device.
            if (restorePos > -1 && restoreDialogPos < 6) {
                device = getDevices().get(restorePos);
            } else if (restoreDialogPos != -1) {
                device = getDevices().get(restoreDialogPos);
            }
            if (device == null) {
                setMore();
            } else {
                setDeviceName(device);
            }
        }
    }

    private void initProbDesListener() {
        if (probDes == null) {
            return;
        }
        probDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses trimmed text. Example: "  hello " shows "5/300" in the tertiary
                // colour; 300 or more turns it red.
                int currentLength = s.toString().trim().length();
                String desText;
                if (currentLength >= MAX_LENGTH) {
                    probDesNum.setTextColor(getResources().getColor(R.color.magic_functional_red));
                } else {
                    probDesNum.setTextColor(getResources().getColor(R.color.magic_color_text_tertiary));
                }
                desText = currentLength + SLASH + MAX_LENGTH;
                probDesNum.setText(desText);
            }
        });
    }

    /**
     * 格式化描述信息
     * @return 描述依据
     */
    private String getProDes() {
        // Joins the preset description and the typed one with "#", then trims. Example: preset "A"
        // and typed "  B " give "A#  B"; with no preset only the typed text is trimmed.
        CharSequence prevDesStr = CoreManager.preProDes;
        CharSequence currentDesStr = probDes.getText();
        CharSequence probDesStr = prevDesStr != null ? prevDesStr + "#" + currentDesStr :
                currentDesStr;
        return probDesStr.toString().trim();
    }

    private List<Uri> getClipDataUriList(ClipData clip) {
        // Skipped items fall into three groups. Those without a URI, without a resolver or whose
        // descriptor cannot be opened add to errorFileNum. Those over 100 * 1024 * 1024 =
        // 104857600 bytes add to over100FileNum. URIs rejected by imagesSecurityCheck are dropped
        // without being counted.
        List<Uri> result = new ArrayList<>(clip.getItemCount());
        for (int index = 0; index < clip.getItemCount(); ++index) {
            ClipData.Item imgItem = clip.getItemAt(index);
            if (imgItem == null || imgItem.getUri() == null) {
                errorFileNum++;
                continue;
            }
            if (!imagesSecurityCheck(imgItem.getUri().toString())) {
                ContentResolver contentResolver = getContentResolver();
                if (contentResolver == null) {
                    errorFileNum++;
                    continue;
                }
                ParcelFileDescriptor descriptor = null;
                try {
                    descriptor = contentResolver.openFileDescriptor(imgItem.getUri(), "r");
                    if (descriptor == null) {
                        errorFileNum++;
                        continue;
                    }
                    if (descriptor.getStatSize() > 100 * 1024 * 1024L) {
                        over100FileNum++;
                        continue;
                    }
                    result.add(imgItem.getUri());
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "get file size error : file not found exception, " + imgItem.getUri().toString());
                    errorFileNum++;
                } finally {
                    // The descriptor is closed in finally, so the continue paths release it too.
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            Log.w(TAG, "descriptor close failed ");
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 返回图片列表
     * @return datas–图片列表
     */
    private ArrayList<Uri> getFileList() {
        List<Uri> datas;
        // Removes null entries from the list the adapter returns and hands it back as an ArrayList
        // for the bundle; an empty list or no adapter gives a new empty list.
        if (adapter != null && adapter.getDatas().size() != 0) {
            datas = adapter.getDatas();
            Iterator<Uri> iterator = datas.iterator();
            while (iterator.hasNext()) {
                Uri uri = iterator.next();
                if (uri == null) {
                    iterator.remove();
                }
            }
            Log.e("onSaveInstanceState", "dataList = " + datas);
        } else {
            datas = new ArrayList<Uri>();
        }
        return (ArrayList<Uri>) datas;
    }

    private void upload() {
        // The form is locked first, so nothing can be edited or resubmitted while the task runs.
        contentEditable(false);
        HashMap<Uri, File> attachments = new HashMap<>();
        for (Uri uri : adapter.getDatas()) {
            if (uri != null) {
                // Each non-null URI maps to a File at its resolved path, or to a timestamp-named
                // file when no path resolves.
                String filePath = AppLogUtils.getRealPath(this, uri);
                if (TextUtils.isEmpty(filePath)) {
                    filePath = "attachmentFile_" + System.currentTimeMillis();
                }
                attachments.put(uri, new File(filePath));
            }
        }
        ArrayList<File> logFiles = new ArrayList<>(1);
        String defaultLogPath = getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() : "";
        // The SDK log path is attached only when it is set and differs from this app's external
        // cache directory; otherwise no log file is sent.
        if (!StringUtils.isEmpty(SupportSDK.getLogPath()) && !SupportSDK.getLogPath().equals(defaultLogPath)) {
            logFiles.add(new File(SupportSDK.getLogPath()));
        }
        // The state is set before execute so the back and navigation handlers already see an
        // upload in progress.
        uploadFlag = UPLOAD_STATE_UPLOADING;
        uploadTask = new LogUploadTask(getApplicationContext(), this, logFiles, attachments);
        // The device is null when none is selected.
        uploadTask.setUploadParams(getSelectDevice(), curTime, getProDes());
        uploadTask.execute();
    }

    /**
     * 设置内容是否可编辑
     */
    private void contentEditable(boolean editable) {
        probDes.setEnabled(editable);
        submitBtn.setEnabled(editable);
        checkBox.setEnabled(editable);
        adapter.setEditable(editable ? 1 : 0);
        // The progress view is shown exactly while the form is locked.
        progress.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

    private boolean checkNetworkIsWifi() {
        // Returns false after showing the network dialog; the caller stops, and the dialog can
        // still start the upload.
        if (!NetworkUtil.isWifi(getApplicationContext())) {
            showNetworkTipsDialog();
            return false;
        } else {
            return true;
        }
    }

    private void showNetworkTipsDialog() {
        Bundle bundle = new Bundle();
        try {
            // Type 3 is the network tips dialog, whose positive button starts the upload without
            // Wi-Fi.
            bundle.putInt("type", 3);
            NetworkTipsDialogButtonListener buttonListener = new NetworkTipsDialogButtonListener();
            bundle.putSerializable("listener", buttonListener);
        } catch (BadParcelableException e) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException!");
        }
        SupportDialogFragment supportDialogFragment = new SupportDialogFragment();
        supportDialogFragment.setArguments(bundle);
        supportDialogFragment.show(getFragmentManager(), "Dialog-Network");
    }

    /**
     * 根据弹窗中的选择状态设置确认按钮
     */
    private void setDialogButtonStatus() {
        if (mDialogOk != null) {
            // OK is enabled only when the dialog has a selection, with a background that matches.
            if (mDialogDeviceAdapter.getSelectPosition() == -1) {
                mDialogOk.setEnabled(false);
                mDialogOk.setBackground(getDrawable(R.drawable.common_gray_button_bg));
            } else {
                mDialogOk.setEnabled(true);
                mDialogOk.setBackground(getDrawable(R.drawable.common_buttton_bg));
            }
        }
    }

    /**
     * 网络提示弹窗按钮监听
     */
    public static class NetworkTipsDialogButtonListener implements DialogInterface.OnClickListener, Serializable {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button starts the upload on the owning activity; other buttons leave
            // the form unchanged.
            LogUploadActivity activity = (LogUploadActivity) ((Dialog) dialog).getOwnerActivity();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // 点击确认按钮，开始上传
                    activity.upload();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                default:
                    break;
            }
        }
    }

    public static class UploadInterruptDialogButtonListener implements DialogInterface.OnClickListener, Serializable {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUploadActivity activity = (LogUploadActivity) ((Dialog) dialog).getOwnerActivity();
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // 停止上传相关任务
                    if (activity.uploadTask != null) {
                        // cancel(true) asks the running task to stop, then the form is unlocked
                        // and the state marked as cancelled.
                        activity.uploadTask.cancel(true);
                    }
                    // 恢复编辑状态
                    activity.contentEditable(true);
                    activity.uploadFlag = UPLOAD_STATE_CANCELED;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // 弹窗期间上传已结束时保留结束状态，以便下面展示结果
                    if (activity.uploadFlag != UPLOAD_STATE_FINISH) {
                        activity.uploadFlag = UPLOAD_STATE_UPLOADING;
                    }
                    break;
                default:
                    break;
            }
            // After either button, a stored result is replayed. The flag now reads finished, so
            // viewUpdate handles it fully. Example: the task completes during the dialog and
            // viewUpdate sets 2; the user taps cancel; the flag stays 2, so the replay shows the
            // toast.
            if (activity.uploadFlag == UPLOAD_STATE_FINISH) {
                activity.viewUpdate(activity.uploadRes, null);
            }
        }
    }
}
