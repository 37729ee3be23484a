/*
 * Base for the support screens. It replaces the activity's content with a relative layout that
 * holds a shared top bar, a network-tip layout and whatever the subclass sets as content below the
 * bar. onCreate builds this frame, so subclasses may call setContentView only after
 * super.onCreate. On resume and on a configuration change, the live network state is copied into
 * networkAvailable, and doControlPageLayout either shows the tip and hides the subclass views
 * through setChildVisibility, or does the reverse. It also offsets the top bar around display
 * cutouts and the status bar, and it can force dark mode in attachBaseContext.
 */
package com.hihonor.android.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.global.Reloadable;
import com.hihonor.android.support.utils.FullScreenInputWorkaround;
import com.hihonor.android.support.utils.device.DevicesUtilKt;
import com.hihonor.android.support.utils.device.ImmersionBarUtils;
import com.hihonor.android.support.utils.device.NetworkUtil;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.StatusBarUtils2;

/**
 * Activity基类
 *
 */
@NBSInstrumented
public abstract class BaseActivity extends Activity implements Reloadable {
    private static final String TAG = "BaseActivity_Tag";

    /**
     * 将自定义标题栏外的所有view加到customRootViewGroup中
     */
    private RelativeLayout customRootViewGroup;

    /**
     * Older back bar, shown instead of mToolbar on Magic versions below 6.
     */
    private LinearLayout lowTopBar;
    protected Toolbar mToolbar;
    // 返回键
    protected HwImageView mIvBack;
    // 标题
    private TextView mTvHeadTitle;

    /**
     * Top bar container; setSafePadding pads it and sets its top margin, and does nothing while it
     * is still null.
     */
    private View titleBar;

    /**
     * 网络状态
     */
    private boolean networkAvailable = true;

    /**
     * Title of the newer bar; setTitle writes both this view and the older bar's title, so
     * whichever bar is visible shows the text.
     */
    private HwTextView pageTitle;

    /**
     * 处理软键盘遮挡页面内容
     */
    FullScreenInputWorkaround fullScreenInputWorkaround;

    /**
     * 页面内容根布局
     */
    private ViewGroup contentView;

    /**
     * Inflates the layout without a parent, then adds it to the custom root, which gives it
     * RelativeLayout params; the cast below relies on this. Filling both dimensions and anchoring
     * the view below the top bar keeps subclass content off the bar. customRootViewGroup is
     * created in initContentView, so all three overrides need onCreate to have run first.
     */
    @Override
    public void setContentView(int layoutResID) {
        // 生成子view
        View customView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        // customView添加toolbar下方
        customRootViewGroup.addView(customView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // customView位于toolbar下方
        layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_topbar);
        customView.setLayoutParams(layoutParams);
    }

    /**
     * Adds the view with no rule placing it below the top bar, so without its own params
     * RelativeLayout puts it at the top-left.
     */
    @Override
    public void setContentView(View view) {
        customRootViewGroup.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        customRootViewGroup.addView(view, params);
    }

    /**
     * 初始化内容布局
     */
    private void initContentView(int customViewLayoutID) {
        // 显示继承Activity的布局
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        // Empties the window content so the custom root is its only child; anything added to
        // android.R.id.content before this is dropped.
        contentParent.removeAllViews();
        contentView = contentParent;
        // 1. 创建customRootViewGroup
        customRootViewGroup = new RelativeLayout(this);
        // Set back to false in onAttachedToWindow, where setSafePadding handles cutout and
        // status-bar spacing instead.
        customRootViewGroup.setFitsSystemWindows(true);
        // 2.把customRootViewGroup添加进内容布局中
        contentParent.addView(customRootViewGroup);
        // 3.customRootViewGroup宽高充满父布局
        ViewGroup.LayoutParams params = customRootViewGroup.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        customRootViewGroup.setLayoutParams(params);

        // 4.将toolbar添加进customRootViewGroup
        LayoutInflater.from(this).inflate(R.layout.top_bar, customRootViewGroup, true);

        // The activity can find these views because top_bar was just inflated into the attached
        // root.
        titleBar = findViewById(R.id.layout_topbar);
        mToolbar = findViewById(R.id.support_toolbar);
        pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.help));
        // Only non-Honor devices get an explicit toolbar title color.
        if (!DevicesUtilKt.isHonorDevice()) {
            mToolbar.setTitleTextColor(getResources().getColor(R.color.magic_appbar_title));
        }

        try {
            // 设置mToolbar为标题栏
            setActionBar(mToolbar);
        } catch (Exception e) {
            Log.i(TAG, "activity setActionBar fail.");
        }
        // 显示返回按钮
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's back arrow closes the page; the older bar's back image does the same
        // through onCloseClicked.
        mToolbar.setNavigationOnClickListener(view -> onBackClicked(view));

        lowTopBar = findViewById(R.id.low_version_top_bar);
        mTvHeadTitle = findViewById(R.id.tv_topbar_title);
        mIvBack = findViewById(R.id.img_topbar_back);
        mIvBack.setOnClickListener(view -> onCloseClicked(view));
        // Exactly one bar is shown: Magic version 5, for example, gets the older bar, and 6 or
        // above gets the toolbar.
        if (DevicesUtilKt.getMagicVersionNum() < 6) {
            mToolbar.setVisibility(View.GONE);
            lowTopBar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            lowTopBar.setVisibility(View.GONE);
        }

        // 设置子Activity布局
        View customView = LayoutInflater.from(this).inflate(customViewLayoutID, null, false);
        // The network-tip layout goes right after the top bar; subclass content added later
        // through setContentView sits in the same root, and doControlPageLayout switches between
        // the two.
        customRootViewGroup.addView(customView);

        TextView networkBtn = customView.findViewById(R.id.networkBtn);
        // In the clipApp scene the network button's text is recolored.
        if ("clipApp".equals(CoreManager.useScene) && networkBtn != null) {
            networkBtn.setTextColor(getResources().getColor(R.color.magic_color_11_600));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_topbar);
        customView.setLayoutParams(layoutParams);

        // The same networkBtn view, looked up again as HwButton so it can be sized to the screen's
        // single-button widths and send clicks to Wi-Fi settings.
        HwButton networkBtn2 = findViewById(R.id.networkBtn);
        networkBtn2.setMinWidth(ScreenUtil.getSingleButtonDefaultWidth(this));
        networkBtn2.setMaxWidth(ScreenUtil.getSingleButtonMaxWidth(this));
        networkBtn2.setOnClickListener(view -> onWifiSettingClicked(view));
    }

    /**
     * finish() sits between the instrumentation enter and exit calls; the other click handlers
     * follow the same pattern.
     */
    private void onBackClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /** The toolbar's navigation icon: closes the page, as its own listener does. */
    public static void onToolbarIconClick(BaseActivity activity, View view) {
        activity.onBackClicked(view);
    }

    /** The older top bar's back image: closes the page, as its own listener does. */
    public static void onTopBarBackClick(BaseActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    private void onWifiSettingClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NetworkUtil.openWifiSetting(this);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCloseClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration config = newBase.getResources().getConfiguration();
        int originUiMode = config.uiMode;

        Configuration newConfig = new Configuration();
        // Example: a normal phone in light mode has uiMode 0x11 (type normal 0x01, night-no 0x10).
        // OR-ing in night-yes 0x20 gives 0x31, and the 0xef mask clears 0x10, leaving 0x21. Only
        // uiMode is filled in newConfig, and the wrapped context is used only in this branch.
        if (CoreManager.alwaysInDarkMode) {
            // 设置成深色模式：加上深色flag并清除浅色flag
            newConfig.uiMode = (originUiMode | Configuration.UI_MODE_NIGHT_YES) & 0xef;

            // 新建一个Context，并调用attachBaseContext传递进去。使之生效
            Context newContext = newBase.createConfigurationContext(newConfig);
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * 根据网络状态展示页面
     */
    public void doControlPageLayout() {
        // Reads the networkAvailable field, not the live state, so callers set the field first, as
        // onResume and onConfigurationChanged do. These views come from the network_tips layout
        // added in initContentView.
        RelativeLayout networkTipWrap = findViewById(R.id.networkTipWrap);
        HwButton networkBtn = findViewById(R.id.networkBtn);
        TextView networkTip = findViewById(R.id.networkTip);
        if (networkAvailable) {
            networkTipWrap.setVisibility(View.GONE);
            setChildVisibility(View.VISIBLE);
        } else {
            // Offline: the tip and the Wi-Fi button are shown, and subclass content is hidden
            // through setChildVisibility. Online is the reverse.
            networkBtn.setAllCaps(false);
            networkTipWrap.setVisibility(View.VISIBLE);
            networkBtn.setVisibility(View.VISIBLE);
            networkTip.setVisibility(View.VISIBLE);
            setChildVisibility(View.GONE);
        }
    }

    /**
     * 设置customRootViewGroup的fitsSystemWindows属性
     *
     * @param fitSystemWindows 是否避让系统窗口
     */
    public void enableCustomRootViewGroupFitSystemWindows(boolean fitSystemWindows) {
        // Does nothing before initContentView has created the root.
        if (customRootViewGroup != null) {
            customRootViewGroup.setFitsSystemWindows(fitSystemWindows);
        }
    }

    @Override
    public void finish() {
        Log.i(TAG, "finish " + this.getClass().getName());
        // Releases the soft-keyboard helper created at the end of onCreate before the activity
        // closes.
        if (fullScreenInputWorkaround != null) {
            fullScreenInputWorkaround.finish();
        }
        super.finish();
    }

    /**
     * Queries the live state without storing it; only setNetworkAvailable updates the field.
     */
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    public void onAttachedToWindow() {
        // Turns off window fitting for the root and lets the window draw into the short-edge
        // cutout, so setSafePadding supplies the spacing instead. Padding is skipped here in
        // multi-window mode, but onConfigurationChanged still calls setSafePadding, which then
        // clears the side padding and the top margin.
        super.onAttachedToWindow();
        // 设置不避让,完全满屏的模式
        enableCustomRootViewGroupFitSystemWindows(false);
        WindowManager.LayoutParams windAttr = getWindow().getAttributes();
        windAttr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(windAttr);
        // 非多窗口模式下适配异形屏安全边距
        if (!isInMultiWindowMode()) {
            setSafePadding();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Recomputes padding for the new rotation, then refreshes the network flag and the page
        // layout before the framework call.
        setSafePadding();
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() only schedules the close; the rest of onCreate still runs, so the frame is
        // built in either case.
        if (!SupportSDK.alreadyInit()) {
            Log.i(TAG, "activity finish because"
                    + " of not init.");
            finish();

        }
        // After super.onCreate, the screen helper and the global application context are set. The
        // no-title request must come before initContentView adds views, because Android rejects
        // feature requests once content exists.
        super.onCreate(savedInstanceState);
        // 屏幕适配初始化
        ScreenUtil.init(this);
        // 获取应用程序的上下文
        CoreManager.mContext = this.getApplicationContext();
        // 隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置状态栏样式
        ImmersionBarUtils.INSTANCE.setStatusBar(this);
        // 初始化子View布局
        initContentView(R.layout.network_tips);

        // Attached to the window's content root after the frame exists; finish() releases it.
        fullScreenInputWorkaround = FullScreenInputWorkaround.assistActivity(this,
                this.findViewById(android.R.id.content), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the flag from the live state each time the page returns, so a network change
        // made while away updates the tip.
        setNetworkAvailable(isNetworkAvailable());
        doControlPageLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes this activity to NetworkUtil each time the activity starts.
        NetworkUtil.setNetworkStateCallbackContext(this);
    }

    /**
     * Called by doControlPageLayout with VISIBLE or GONE; subclasses show or hide their own
     * content here.
     */
    public abstract void setChildVisibility(int visibility);

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    /**
     * 适配异形屏
     * 1.如果是普通手机，恢复设置到默认状态
     * 2.如果是异形屏，横屏调整左边距，竖屏都是默认值
     */
    public void setSafePadding() {
        // Does nothing until initContentView has set titleBar.
        if (titleBar != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int orientation = windowManager.getDefaultDisplay().getRotation();
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            // Rotation 1 is Surface.ROTATION_90. Only that rotation, with a cutout and outside
            // multi-window mode, gets left padding; ROTATION_270 and portrait get zero. Example:
            // safe insets of top 0 and left 110 give a left padding of 110.
            if (windowInsets != null && windowInsets.getDisplayCutout() != null && orientation == 1
                    && !isInMultiWindowMode()) {
                // 横屏且非多窗口模式，取顶部与左侧安全边距中的较大值
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                titleBar.setPadding(Math.max(displayCutout.getSafeInsetTop(),
                        displayCutout.getSafeInsetLeft()), 0, 0, 0);
            } else {
                titleBar.setPadding(0, 0, 0, 0);
            }
            // 适配状态栏高度
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            int statusBarMarginTop;
            // Above API 33 (TIRAMISU), for example API 34, or in multi-window mode, the top margin
            // is 0; otherwise the bar is pushed down by the status-bar height.
            if (isInMultiWindowMode() || sdkInt > Build.VERSION_CODES.TIRAMISU) {
                // Edge to edge效果，不需要添加状态栏margin
                statusBarMarginTop = 0;
            } else {
                statusBarMarginTop = StatusBarUtils2.getStatusBarHeight(this);
            }
            // The margin is set only for RelativeLayout or FrameLayout params; any other type is
            // logged and the bar keeps its old margin.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, statusBarMarginTop, 0, 0);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).setMargins(0, statusBarMarginTop, 0, 0);
            } else {
                Log.e(TAG, "Title bar LayoutParams cast fail. Set top margin fail.");
            }
            titleBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 修改状态栏背景颜色。注：这里修改的是状态栏的颜色，和修改顶部标题栏颜色无关
     *
     * @param color 颜色资源id
     */
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // status bar is not translucent. The argument is a color resource id and is resolved here.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(color));
    }

    /**
     * 设置toolbar标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Writes both titles because either bar may be the visible one; the null checks let this
        // run before the frame exists.
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
        if (mTvHeadTitle != null) {
            mTvHeadTitle.setText(title);
        }
    }

    /**
     * 设置背景底色
     *
     * @param color     颜色资源id
     */
    public void setWindowBackColor(int color) {
        Window window = getWindow();
        // The same resource sets the window background drawable and, resolved with no theme, the
        // navigation bar color.
        window.setBackgroundDrawableResource(color);
        window.setNavigationBarColor(getResources().getColor(color, null));
    }

    public abstract void viewUpdate(List datas, Class cls);

    /**
     * Applies the card background color to the top bar, toolbar, status bar and window. It needs
     * initContentView to have run, because titleBar and mToolbar are used without null checks.
     */
    public void isGreyTheme() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setStatusBarColor(R.color.magic_color_bg_cardview);
        setWindowBackColor(R.color.magic_color_bg_cardview);
    }
}
