/*
 * Builds the help home screen: once SupportStartActivity's preload thread has finished, it reads
 * the component config from CoreManager, chooses a layout for the feedback and online-service
 * buttons, and adds the search, category, hot-ask and toolbar fragments made by FragmentFactory.
 * Fragments report loaded lists back through viewUpdate, which counts reports and empty results
 * against components.size() to toggle the no-result view, passes each list to the fragment
 * matching its data class, and hides the progress bar and ends a swipe refresh. A swipe refresh
 * resets those counters and asks every UpdatableFragment to reload. The static accessors taking a
 * HomeActivity expose private state to the handler and callbacks, while deviceInfo is one static
 * value shared by all instances.
 */
package com.hihonor.android.support.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.callback.DeviceCallback;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;
import com.hihonor.android.support.ui.fragment.factory.FragmentFactory;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DiskTask;
import unnamed.OnlineButtonSyncRunnable;

public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity_Tag";
    private static final String EMPTY_STRING = "";
    private static final String IS_FROM_HOME = "isFromHome";
    /**
     * Static, so every HomeActivity instance reads the same callback; it is replaced only through
     * setDeviceInfo and read by getDevices.
     */
    private static DeviceCallback deviceInfo;
    private HwProgressBar mProgressBar;
    private HwSwipeRefreshLayout swipeRefreshLayout;
    /**
     * 默认初始值为false
     */
    private boolean isRefresh = false;
    /**
     * Assigned only when the "search" component is enabled in the config; otherwise it stays null.
     */
    private SearchFragment searchFragment;
    /**
     * 按钮面板、LinearLayout
     */
    private LinearLayout buttonPanel;
    /**
     * 意见反馈按钮
     */
    private Button buttonFeedback;
    /**
     * 在线客服按钮
     */
    private Button buttonOnline;
    /**
     * 是否使用意见反馈功能
     */
    private boolean isFeedbackEnable;
    /**
     * 是否使用在线客服功能
     */
    private boolean isOnlineServiceEnable;

    /**
     * Read once in onCreate, before the components are built, because both the online-service flag
     * and the online button label depend on it. Null or empty disables that button, and
     * onlineOnClick then only logs.
     */
    private String onlineUrl;

    /**
     * 存放各功能块的fragment
     */
    private Map<String, Fragment> components;
    /**
     * 已经更新过的组件数量，各组件完成数据加载后会通知主界面该信息
     * 当该值等于components.size()时，认为应用数据已加载完毕，可隐藏进度条
     */
    private int numberOfComponentsUpdated;
    /**
     * 数据为空的组件数量，当该值与numberOfComponentsUpdated相等时，认为当前无可显示的数据，将显示无内容界面
     */
    private int numberOfComponentsEmpty;

    /**
     * Created in onCreate on the main thread, so MESSAGE_CONFIG_GET_FINISH sent from configWait is
     * handled there and initComponentsWithConfig touches views on the UI thread.
     */
    private Handler configHandler;
    /**
     * Waits for the preload thread and then posts to configHandler. onDestroy interrupts it, so a
     * pending join returns early and no message is sent.
     */
    private Thread configWait;

    /**
     * Same view as R.id.no_result_found. viewUpdate shows it only when every component has
     * reported and all of them were empty.
     */
    private LinearLayout noResultLayout;

    /**
     * 外部接口：同步意见反馈按钮
     *
     * @param ac
     */
    public static void syncFeedbackButton(HomeActivity ac) {
        ac.matchFeedbackToOnline();
    }

    /**
     * 外部接口：同步在线客服按钮
     *
     * @param ac
     */
    public static void syncOnlineButton(HomeActivity ac) {
        ac.matchOnlineToFeedback();
    }

    /**
     * 外部接口：获得按钮面板
     *
     * @param ac
     * @return
     */
    public static LinearLayout getButtonPanel(HomeActivity ac) {
        return ac.buttonPanel;
    }

    /**
     * 外部接口：获得组件列表
     *
     * @param ac
     * @return
     */
    public static Map getComponents(HomeActivity ac) {
        return ac.components;
    }

    /**
     * Returns the callback's list only when both the callback and its list are non-null; otherwise
     * it returns a new empty list, so callers never receive null.
     */
    public static List<Device> getDevices() {
        if (deviceInfo != null && deviceInfo.get() != null) {
            return deviceInfo.get();
        } else {
            Log.i(TAG, "DeviceInfo is null.Can't get device list");
        }
        return new ArrayList<>();
    }

    public static Handler getConfigHandler(HomeActivity ac) {
        return ac.configHandler;
    }

    /**
     * 进行热线电话拨打提示
     */
    private void hotlineTips(String hotlineNumber) {
        // Builds the dialog arguments: type 4 and the hotline tips text with the number filled in.
        // If putting a value throws BadParcelableException, it is only logged and the dialog is
        // still shown with whatever the bundle holds.
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", 4);
            bundle.putString("message", getString(R.string.support_hotline_call_tips, hotlineNumber));
        } catch (BadParcelableException e) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException! hotline tips");
        }
        SupportDialogFragment dialogFragment = new SupportDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "Dialog-Hotline");
    }

    public static HwSwipeRefreshLayout getSwipeRefreshLayout(HomeActivity ac) {
        return ac.swipeRefreshLayout;
    }

    /**
     * 根据按钮可用状态，初始化按钮区域。
     * 优先以双按钮形式显示首页按钮区域，若反馈或在线客服按钮文本较长导致兼容度降低，则使用上下布局。若仅有一个按钮可用，则使用单按钮布局。
     */
    private void initButtonContent() {
        // These two widths from ScreenUtil serve as min and max for single or stacked buttons, and
        // the default width is the fixed width of each side-by-side button.
        int singleButtonDefaultWidth = ScreenUtil.getSingleButtonDefaultWidth(this);
        int singleButtonMaxWidth = ScreenUtil.getSingleButtonMaxWidth(this);
        // The XOR is true only when exactly one of the two flags is set, which selects a
        // single-button panel. Both set falls through to the dual case; neither set only logs and
        // leaves the button fields as they were.
        if (isFeedbackEnable ^ isOnlineServiceEnable) {
            if (isFeedbackEnable) {
                // 初始化“意见反馈”单按钮面板
                buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel_single_feedback);
                buttonFeedback = (Button) findViewById(R.id.btn_feedback_single);
                buttonFeedback.setMaxWidth(singleButtonMaxWidth);
                buttonFeedback.setMinWidth(singleButtonDefaultWidth);
            } else if (isOnlineServiceEnable) {
                // 初始化“在线客服”单按钮面板
                buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel_single_online);
                buttonOnline = (Button) findViewById(R.id.btn_online_single);
                buttonOnline.setMaxWidth(singleButtonMaxWidth);
                buttonOnline.setMinWidth(singleButtonDefaultWidth);
            }
        }
        // 初始化双按钮面板
        else if (isFeedbackEnable && isOnlineServiceEnable) {
            // Room for the label inside a side-by-side button is the default width minus twice
            // dip2px(16). Example: a default width of 300 px with dip2px(16) returning 48 leaves
            // 300 - 96 = 204 px.
            int textWidthLeft = singleButtonDefaultWidth - ScreenUtil.dip2px(16) * 2;
            // Empty when no online URL is configured; otherwise the email label, the online label
            // or the hotline label, chosen in the same order onlineOnClick checks isEmail and
            // isUrl.
            String onlineButtonText = onlineUrl != null && !onlineUrl.isEmpty() ? CoreManager.isEmail() ? getString(R.string.support_online_email) : CoreManager.isUrl() ? getString(R.string.online) : getString(R.string.support_online_hotline) : EMPTY_STRING;
            String feedbackButtonText = getResources().getString(R.string.support_feedback);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(ScreenUtil.dip2px(16));
            // Both labels must fit the computed room at a text size of dip2px(16) px for the
            // horizontal panel. Example: with 204 px of room, an online label measuring 230 px
            // sends both buttons to the vertical panel.
            if (textPaint.measureText(onlineButtonText) <= (float) textWidthLeft && textPaint.measureText(feedbackButtonText) <= (float) textWidthLeft) {
                buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
                buttonFeedback = (Button) findViewById(R.id.btn_feedback);
                buttonOnline = (Button) findViewById(R.id.btn_online);
                buttonFeedback.setWidth(singleButtonDefaultWidth);
                buttonOnline.setWidth(singleButtonDefaultWidth);
            } else {
                buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel_vertical);
                buttonFeedback = (Button) findViewById(R.id.btn_feedback_vertical);
                buttonOnline = (Button) findViewById(R.id.btn_online_vertical);
                buttonFeedback.setMinWidth(singleButtonDefaultWidth);
                buttonFeedback.setMaxWidth(singleButtonMaxWidth);
                buttonOnline.setMinWidth(singleButtonDefaultWidth);
                buttonOnline.setMaxWidth(singleButtonMaxWidth);
            }
            // 设置在线客服按钮的文本信息
            buttonOnline.setText(onlineButtonText);
            // Runs after the label is set, because syncBtnTxtSize reads the online button's
            // current text.
            syncBtnTxtSize();
        } else {
            Log.e(TAG, "feedback and online service is not enable");
        }
        // Null checks are needed because in the single-button or disabled cases one or both
        // buttons may never have been looked up.
        if (buttonFeedback != null) {
            buttonFeedback.setAllCaps(false);
        }
        if (buttonOnline != null) {
            buttonOnline.setAllCaps(false);
        }

        // Highlighting applies only when CoreManager.useScene is "clipApp"; setButtonHighLight
        // ignores a null button.
        if ("clipApp".equals(CoreManager.useScene)) {
            setButtonHighLight(buttonFeedback);
            setButtonHighLight(buttonOnline);
        }
    }

    /**
     * 重置按钮面板：先隐藏当前面板，重新初始化按钮内容后再显示
     */
    private void initButtonPanel() {
        // initButtonContent may point buttonPanel at a different layout view, such as vertical
        // instead of horizontal, so the old panel is hidden first to avoid two panels being
        // visible at once.
        if (buttonPanel != null) {
            buttonPanel.setVisibility(View.GONE);
        }
        initButtonContent();
        if (buttonPanel != null) {
            buttonPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从CoreManager读取配置，使用FragmentFactory生成相应的fragment
     * 若当前无已存在的fragment，则依照配置生成fragment
     */
    private void initComponentsWithConfig() {
        // A new map is created on each call, so running this again discards the previous entries
        // and rebuilds them from the current fragments and config.
        components = new LinkedHashMap<>();
        Map<String, Function> config = CoreManager.getComponentsConfig();

        // 设置意见反馈和在线客服按钮可用状态
        if (config.containsKey("feedback")) {
            isFeedbackEnable = config.get("feedback").isEnable();
        }
        if (config.containsKey("online_service")) {
            // Online service needs the config flag and a non-empty onlineUrl; an empty URL hides
            // the button even when the config enables it.
            isOnlineServiceEnable = config.get("online_service").isEnable() && (onlineUrl != null && onlineUrl.length() > 0);
        }
        // Must run after both flags are set, because the button layout is chosen from them.
        initButtonPanel();

        // 尝试将当前已存在的fragment装载入component内
        FragmentManager fm = getFragmentManager();
        // Fragments that survived recreation are reused under their tags. Those tags are the
        // component keys used in add below, so viewUpdate can still find them.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof UpdatableFragment) {
                    components.put(fragment.getTag(), fragment);
                }
            }
        }

        // 初始化numberOfComponentsUpdated 和 numberOfComponentsEmpty
        numberOfComponentsEmpty = 0;
        numberOfComponentsUpdated = 0;

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The search fragment is replaced on every call and kept out of components, so it never
        // counts toward the viewUpdate totals.
        if (config.containsKey("search") && config.get("search").isEnable()) {
            searchFragment = initSearchViewFragment();
            fragmentTransaction.replace(R.id.ll_search_area, searchFragment, "search");
        }


        // 当前未存在任何fragment,由CoreManager的配置决定生成fragment
        if (components.isEmpty()) {
            boolean containsDeviceCategory = false;
            if (config.containsKey("device_category") && (config.get("device_category").isEnable())) {
                UpdatableFragment fragment = FragmentFactory.create(config.get("device_category").getName());
                components.put("device_category", fragment);
                containsDeviceCategory = true;
            }

            if (config.containsKey("app_category") && (config.get("app_category").isEnable())) {
                UpdatableFragment fragment = FragmentFactory.create(config.get("app_category").getName());
                ((CategoryFragment) fragment).setDeviceCategoryEnable(containsDeviceCategory);
                components.put("app_category", fragment);
            }

            if (config.containsKey("hot_ask") && (config.get("hot_ask").isEnable())) {
                UpdatableFragment fragment = FragmentFactory.create(config.get("hot_ask").getName());
                components.put("hot_ask", fragment);
            }

            // The "log" config entry yields a component stored under "tool_bar", the key
            // viewUpdate uses for ToolbarBean data. It is added only when isLogUploadShow passes.
            if (config.containsKey("log") && isLogUploadShow(config.get("log"))) {
                UpdatableFragment fragment = FragmentFactory.create("tool_bar");
                components.put("tool_bar", fragment);
            }

            // 将生成的fragment加入事务
            for (Map.Entry<String, Fragment> entry : components.entrySet()) {
                fragmentTransaction.add(R.id.function_area, entry.getValue(), entry.getKey());
            }
        }
        // 执行一次更新动作，完成fragment的生成（现有fragment的更新，以及新fragment的添加）
        fragmentTransaction.commit();
    }

    private void initProgressBar() {
        mProgressBar = (HwProgressBar) findViewById(R.id.ota_progressbar);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = (HwSwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Only onRefreshStart does work here; the other callbacks return fixed values.
        swipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.a() {

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                // The refresh flag is set and both counters are cleared before any fragment
                // reloads, so viewUpdate counts only this round of reports and ends the refresh
                // when all have arrived.
                HomeActivity.setRefresh(HomeActivity.this);
                HomeActivity.resetNumberOfComponentsUpdated(HomeActivity.this);
                HomeActivity.resetNumberOfComponentsEmpty(HomeActivity.this);
                // 通知所有fragment进行更新
                for (Fragment fragment : ((Map<String, Fragment>) HomeActivity.getComponents(HomeActivity.this)).values()) {
                    if (fragment instanceof UpdatableFragment) {
                        ((UpdatableFragment) fragment).refresh();
                    }
                }
            }
        });
    }

    /**
     * Builds the search fragment with two hooks: one hides the home content while the search
     * history panel is open and restores it afterwards, and one opens search results on submit.
     */
    private SearchFragment initSearchViewFragment() {
        final SearchFragment sf = new SearchFragment(this);
        sf.setHostViewOperator(new SearchFragment.HostViewOperator() {
            // Looked up once, when the operator is created; it is the same view that viewUpdate
            // toggles.
            View noContent = findViewById(R.id.no_result_found);

            @Override
            public void hideHostViewOnHistPanelShow() {
                // Hiding uses INVISIBLE, so the restore step below can tell views it hid from
                // views that were already GONE.
                if (getButtonPanel(HomeActivity.this) != null && getButtonPanel(HomeActivity.this).getVisibility() == View.VISIBLE) {
                    getButtonPanel(HomeActivity.this).setVisibility(View.INVISIBLE);
                }
                getSwipeRefreshLayout(HomeActivity.this).setVisibility(View.INVISIBLE);
                // A GONE no-result view is left GONE, so closing the history panel never shows it
                // by mistake.
                if (noContent.getVisibility() != View.GONE) {
                    noContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                if (getButtonPanel(HomeActivity.this) != null && getButtonPanel(HomeActivity.this).getVisibility() == View.INVISIBLE) {
                    getButtonPanel(HomeActivity.this).setVisibility(View.VISIBLE);
                }
                getSwipeRefreshLayout(HomeActivity.this).setVisibility(View.VISIBLE);
                if (noContent.getVisibility() == View.INVISIBLE) {
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        });
        sf.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                // Opens SearchResultActivity with the query in "q", the product category code in
                // "c" and the comma-joined offering codes in "o", then clears the query box and
                // reports the search as handled.
                Intent intent = new Intent(HomeActivity.this, SearchResultActivity.class);
                intent.putExtra("q", query);
                intent.putExtra("c", CoreManager.productCategoryCode);
                intent.putExtra("o", getOfferingCodesOf(HomeActivity.this));
                startActivity(intent);
                sf.clearQueryText();
                return true;
            }
        });
        return sf;
    }

    private void initView() {
        // Must run after setContentView in onCreate, because every lookup here reads the inflated
        // layout.
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_found);
        setTitle(getString(R.string.help));
        initProgressBar();
        initRefreshLayout();
    }

    /**
     * Three checks in order: the function is enabled, the user info has both a userId and an
     * access token, and the SDK log path is non-empty. Any failure logs and returns false.
     */
    private boolean isLogUploadShow(Function function) {

        // 日志上传组件未开启
        if (function == null || !function.isEnable()) {
            Log.i(TAG, "Log upload function not enable.");
            return false;
        }
        // 日志上传权限控制
        UserCallback userInfo = SupportSDK.getUserInfo();
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())
                || StringUtils.isEmpty(userInfo.getAccessToken())) {
            Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }

        if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
            Log.i(TAG, "App log path is empty.");
            return false;
        }
        return true;
    }

    /**
     * Called from the refresh callback; viewUpdate clears the flag once every component has
     * reported.
     */
    public static void setRefresh(HomeActivity ac) {
        ac.isRefresh = true;
    }

    public static void resetNumberOfComponentsEmpty(HomeActivity ac) {
        ac.numberOfComponentsEmpty = 0;
    }

    public static void resetNumberOfComponentsUpdated(HomeActivity ac) {
        ac.numberOfComponentsUpdated = 0;
    }

    /**
     * 行为：使意见反馈按钮和在线客服按钮文本适配
     */
    private void matchFeedbackToOnline() {
        // Does nothing unless both buttons are visible. It copies the online button's width and
        // pixel text size. Auto-size is turned off first because TextView ignores setTextSize
        // while auto-size is on.
        if (buttonOnline.getVisibility() != View.VISIBLE || buttonFeedback.getVisibility() != View.VISIBLE) {
            return;
        }
        buttonFeedback.setWidth(buttonOnline.getWidth());
        buttonFeedback.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        buttonFeedback.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonOnline.getTextSize());
        buttonFeedback.invalidate();
    }

    /**
     * 行为：使在线客服按钮和意见反馈按钮文本适配
     */
    private void matchOnlineToFeedback() {
        // Mirror of matchFeedbackToOnline: the feedback button's width and text size are copied
        // onto the online button.
        if (buttonOnline.getVisibility() != View.VISIBLE || buttonFeedback.getVisibility() != View.VISIBLE) {
            return;
        }
        buttonOnline.setWidth(buttonFeedback.getWidth());
        buttonOnline.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        buttonOnline.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonFeedback.getTextSize());
        buttonOnline.invalidate();
    }

    private void loadNetData() {
        // appId和appKey都不为空时显示进度条
        if (!TextUtils.isEmpty(CoreManager.appId) && !TextUtils.isEmpty(CoreManager.appKey)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从Device列表中获得所有offeringCode，存放在StringBuilder中
     *
     * @return defaultValue offeringCode字符串，其中offeringCode以逗号分割
     */
    private String getOfferingCodes() {
        // Each code is appended followed by a comma, and the last comma is cut off. Example: codes
        // "A" and "B" build "A,B," and return "A,B". An empty device list returns "".
        StringBuilder defaultValue = new StringBuilder();
        List<Device> offeringList = getDevices();
        if (offeringList == null || offeringList.isEmpty()) {
            return defaultValue.toString();
        }
        for (Device d : offeringList) {
            defaultValue.append(d.getOfferingCode()).append(",");
        }
        return defaultValue.substring(0, defaultValue.length() - 1);
    }

    /**
     * 外部接口：获得offeringCode字符串
     *
     * @param activity 调用方法的Activity对象，
     * @return
     */
    public static String getOfferingCodesOf(HomeActivity activity) {
        return activity.getOfferingCodes();
    }

    /**
     * 外部接口：通过CoreManager中的配置进行主页面组件初始化
     *
     * @param activity 调用方法的Activity对象
     */
    public static void initComponentsWithConfigOf(HomeActivity activity) {
        activity.initComponentsWithConfig();
    }

    /**
     * 行为：使某按钮显示高亮
     *
     * @param button
     */
    private void setButtonHighLight(Button button) {
        // The drawable and color come from the app resources; a null button is skipped, so callers
        // may pass a button that was never looked up.
        if (button != null) {
            button.setBackground(getResources().getDrawable(R.drawable.feedback_btn_bg));
            button.setTextColor(getResources().getColor(R.color.magic_color_11_600));
        }
    }

    /**
     * 设置设备信息回调
     *
     * @param deviceCallback 包含设备列表的封装类。该类在使用者实现
     */
    public static void setDeviceInfo(DeviceCallback deviceCallback) {
        // Overwrites the shared static callback for every instance.
        deviceInfo = deviceCallback;
    }

    private void syncBtnTxtSize() {
        // Returns early when the online label is empty, which is the label the dual layout gets
        // when no online URL exists.
        String onlineText = (String) buttonOnline.getText();
        String feedbackText = getResources().getString(R.string.support_feedback);
        if (onlineText.isEmpty()) {
            return;
        }
        // A default TextPaint is enough because only the relative widths of the two labels matter.
        // The button with the wider or equal label gets a runnable posted to its queue, so it runs
        // later on the UI thread rather than during this call.
        TextPaint textPaint = new TextPaint();
        if (textPaint.measureText(onlineText) >= textPaint.measureText(feedbackText)) {
            buttonOnline.post(new OnlineButtonSyncRunnable(0x5, this));
        } else {
            buttonFeedback.post(new DiskTask(0x3, this));
        }
    }

    public void jumpFeedbackOnclick(View view) {
        // A registered SDK jump interface takes over and receives the application context;
        // otherwise SuggestionsActivity opens with isFromHome set to true.
        if (SupportSDK.getUiJumpInterface() != null) {
            SupportSDK.getUiJumpInterface().jumpFeedbackPage(getApplicationContext());
        } else {
            Intent intent = new Intent(this, SuggestionsActivity.class);
            intent.putExtra(IS_FROM_HOME, true);
            startActivity(intent);
        }
    }

    /**
     * 配置变化（如横竖屏切换）时的Activity接口
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Picks the button layout again for the new screen size. Unlike initButtonPanel, it does
        // not hide the old panel or show the new one.
        super.onConfigurationChanged(newConfig);
        initButtonContent();
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before views are looked up, onlineUrl before components
        // are built, and configHandler before configWait can send to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity_home);
        onlineUrl = CoreManager.getOnlineUrl();
        initView();
        loadNetData();
        configHandler = new ConfigHandler(this);
        configWait = new Thread("waitConfigThread") {
            @Override
            public void run() {
                super.run();
                try {
                    // Blocks until the preload thread ends. An interrupt from onDestroy returns
                    // without sending the message.
                    SupportStartActivity.getPreloadThread().join();
                } catch (InterruptedException e) {
                    return;
                }
                getConfigHandler(HomeActivity.this).sendMessage(getConfigHandler(HomeActivity.this).obtainMessage(ConfigHandler.MESSAGE_CONFIG_GET_FINISH));
            }

        };
        // Three cases: if preloading has already finished, components are built now; if it is
        // still running, the waiting thread starts; with no preload thread at all, the activity
        // finishes.
        if (SupportStartActivity.getPreloadThread() != null && SupportStartActivity.getPreloadThread().getState() == Thread.State.TERMINATED) {
            initComponentsWithConfig();
        } else if (SupportStartActivity.getPreloadThread() != null) {
            configWait.start();
        } else {
            finish();
        }
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message and interrupting the waiting thread stop the config from
        // being applied after destruction; ConfigHandler also checks isDestroyed.
        mProgressBar.setVisibility(View.GONE);
        configHandler.removeMessages(ConfigHandler.MESSAGE_CONFIG_GET_FINISH);
        configWait.interrupt();
    }

    public void onlineOnClick(View v) {
        // The order of checks decides the channel: email opens EmailTipsActivity, a URL opens
        // WebViewActivity, and any other value is dialed as a phone number.
        if (onlineUrl != null && !onlineUrl.isEmpty()) {
            if (CoreManager.isEmail()) {
                Intent intent = new Intent(this, EmailTipsActivity.class);
                startActivity(intent);
            } else if (CoreManager.isUrl()) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", onlineUrl);
                intent.putExtra("titleName", getString(R.string.online));
                intent.putExtra("isFromOnline", true);
                startActivity(intent);
            } else {
                // 拨打电话
                Intent intent = new Intent().setAction(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + onlineUrl));
                // The dial intent starts in a new task. If no activity can handle ACTION_DIAL, the
                // number is shown in the hotline tips dialog instead.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Log.e(TAG, "No Activity found to handle Intent { act=android.intent.action.DIAL }");
                    // 拨打电话提示
                    hotlineTips(onlineUrl);
                }
            }
        } else {
            Log.e(TAG, "在线客服渠道加载失败！||未配置该国家客服渠道！");
        }
    }

    @Override
    public void setChildVisibility(int visibility) {
        // Shows or hides the whole home container with the given visibility.
        findViewById(R.id.home).setVisibility(visibility);
    }

    @Override
    public void viewUpdate(List targetList, Class dataClass) {
        // Returns before counting when components has not been built yet, for example while
        // waiting for the config.
        if (components == null) {
            return;
        }
        // 已经更新过的组件数量+1
        numberOfComponentsUpdated += 1;
        if (targetList == null || targetList.size() == 0) {
            numberOfComponentsEmpty += 1;
        }
        // Example with three components: reports of empty, non-empty, empty give counts (1,1),
        // (2,1), (3,2). The first changes nothing, and the next two hide the no-result view. Three
        // empty reports reach (3,3), which shows it.
        if (components != null && ((numberOfComponentsUpdated == components.size()) && (numberOfComponentsEmpty == components.size()))) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else if (numberOfComponentsUpdated > numberOfComponentsEmpty) {
            noResultLayout.setVisibility(View.GONE);
        }
        // Each list goes to the fragment registered under the key for its data class: CategoryBean
        // to app_category, ProblemKnowBean to hot_ask, Device to device_category, ToolbarBean to
        // tool_bar.
        if (dataClass == CategoryBean.class) {
            ((UpdatableFragment) components.get("app_category")).viewUpdate(targetList);
        }
        if (dataClass == ProblemKnowBean.class) {
            ((UpdatableFragment) components.get("hot_ask")).viewUpdate(targetList);
        }
        if (dataClass == Device.class) {
            ((UpdatableFragment) components.get("device_category")).viewUpdate(targetList);
        }
        if (dataClass == ToolbarBean.class) {
            ((UpdatableFragment) components.get("tool_bar")).viewUpdate(targetList);
        }
        // 所有数据加载完毕，隐藏进度条
        if (numberOfComponentsUpdated == components.size()) {
            mProgressBar.setVisibility(View.GONE);
            if (isRefresh) {
                swipeRefreshLayout.y();
                isRefresh = false;
            }
        }
    }

    @NBSInstrumented
    public static class ConfigHandler extends Handler {
        public static final int MESSAGE_CONFIG_GET_FINISH = 0x1;
        private WeakReference<HomeActivity> activityWeakReference;

        public ConfigHandler(HomeActivity activity) {
            super();
            activityWeakReference = new WeakReference<HomeActivity>(activity);
        }

        /**
         * 配置获取完成后，若Activity未销毁则初始化主页面组件
         */
        @Override
        public void handleMessage(Message msg) {
            // The instrumentation calls bracket the handling. Any exception is logged and
            // swallowed, so the closing call still runs.
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                switch (msg.what) {
                    case MESSAGE_CONFIG_GET_FINISH:
                        // Components are built only if the activity has not been destroyed in the
                        // meantime.
                        if (!activityWeakReference.get().isDestroyed()) {
                            HomeActivity.initComponentsWithConfigOf(activityWeakReference.get());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "exception during ConfigHandler resolve message MESSAGE_CONFIG_GET_FINISH:initComponentsWithConfig");
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }
}
