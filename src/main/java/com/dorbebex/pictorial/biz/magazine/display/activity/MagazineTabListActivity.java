/*
 * Shows the magazine tab list. onCreate inflates the layout through data binding and colours the
 * status bar, navigation bar and toolbar. It then starts collecting the view model's tab list flow
 * and launches the fetch on the IO dispatcher. The binding field is set once in onCreate and read
 * by later callbacks, which throw if it is still unset. The view model and the busy toast are each
 * created lazily on first use and then reused. onResume and onPause each report an event and share
 * lastResumeTime, so the pause event carries the time spent since the last resume.
 */
package com.dorbebex.pictorial.biz.magazine.display.activity;

import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;
import android.widget.Toolbar;

import com.hihonor.magazine.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

import unnamed.ActionClickListener;
import unnamed.ActionRunnable;
import unnamed.ActivityMagazineTabListBinding;
import unnamed.BaseActivity;
import unnamed.BindingUtils;
import unnamed.CompatUtils;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.DeviceUtils;
import unnamed.EventReporter;
import unnamed.FetchMagazineTabListTask;
import unnamed.FlowLimitedListener;
import unnamed.IconConfig;
import unnamed.InitHelperProcessor;
import unnamed.LazyHolder;
import unnamed.LogUtils;
import unnamed.MagazineTabListActivityViewModel;
import unnamed.SystemBarUtils;
import unnamed.TabListCollectTask;
import unnamed.TabListHelper;
import unnamed.ToastUtils;
import unnamed.ViewModels;

/**
 * 杂志 tab 列表页面
 */
@NBSInstrumented
public final class MagazineTabListActivity extends BaseActivity implements FlowLimitedListener {

    public static final int UNSET_VALUE = 0;

    /**
     * Set in onCreate. Every reader checks it and throws an uninitialized-property exception
     * rather than using null.
     */
    public ActivityMagazineTabListBinding binding;
    public TabListHelper helper;
    /**
     * Holds the elapsed-realtime milliseconds of the last resume event, which reportEvent uses to
     * time the next pause.
     */
    public long lastResumeTime;

    public final Lazy busyToast$delegate;
    public final Lazy viewModel$delegate;
    /**
     * Holds the remote type from the launching intent. It becomes the text "null" when the extra
     * is missing, because String.valueOf receives a null String. It stays empty only if reading
     * the intent throws, and that failure is just logged.
     */
    public String remoteType = "";

    public MagazineTabListActivity() {
        final class ViewModelSupplier extends Lambda implements Function0 {

            public ViewModelSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return (MagazineTabListActivityViewModel) ViewModels.get(MagazineTabListActivity.this,
                        MagazineTabListActivityViewModel.class);
            }
        }

        // The view model is looked up on the first getValue, which onCreate triggers, and later
        // reads return that same instance.
        this.viewModel$delegate = LazyKt.lazy(new ViewModelSupplier());

        final class BusyToastSupplier extends Lambda implements Function0 {

            public BusyToastSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String string = MagazineTabListActivity.this.getString(R.string.hn_pictorial_system_busy);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return ToastUtils.makeText(string);
            }
        }

        // The toast is built on the first flow-limit notice and reused for every later one.
        this.busyToast$delegate = LazyKt.lazy(new BusyToastSupplier());
    }

    @Override // unnamed.FlowLimitedListener
    public final void showFlowLimited() {
        LogUtils.info("MagazineTabListActivity_TAG", "showFlowLimited enter FlowControlInterceptor");
        Lazy busyToast = this.busyToast$delegate;
        View view = ((Toast) busyToast.getValue()).getView();
        boolean toastVisible = false;
        // A window visibility of 0 (View.VISIBLE) means the toast is still on screen, so it is not
        // shown again. When getView returns null, the toast is always shown.
        if (view != null && view.getWindowVisibility() == 0) {
            toastVisible = true;
        }
        if (toastVisible) {
            return;
        }
        ((Toast) busyToast.getValue()).show();
    }

    @Override // android.app.Activity
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.app.Activity
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Re-applies the orientation rule from onCreate after each configuration change: 2 (user)
        // on large screens and 1 (portrait) elsewhere.
        setRequestedOrientation(DeviceUtils.isLargeScreen() ? 2 : 1);
        ActivityMagazineTabListBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // The action is posted to the container's message queue, so it runs after this callback
        // returns rather than inside it. If the binding is still unset, the line above throws
        // first.
        ActionRunnable action = new ActionRunnable(14, this);
        currentBinding.container.post(action);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        setRequestedOrientation(DeviceUtils.isLargeScreen() ? 2 : 1);
        // Feature 1 is no title. It must be requested before the content view is set, which the
        // next line does.
        requestWindowFeature(1);
        androidx.databinding.ViewDataBinding contentBinding = BindingUtils.setContentView(this, R.layout.activity_magazine_tab_list);
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(...)");
        this.binding = (ActivityMagazineTabListBinding) contentBinding;
        Function0<Unit> initHelper = InitHelperProcessor.processInitHelper;
        LogUtils.info("InitHelperProcessor", "processInitHelper");
        InitHelperProcessor.processInitHelper.invoke();
        try {
            remoteType = String.valueOf(getIntent().getStringExtra("magazine_link_remote_type"));
        } catch (Throwable th) {
            LogUtils.info("MagazineTabListActivity_TAG", "onIntent error: " + th.getMessage());
        }
        Window window = getWindow();
        int color = getColor(R.color.magazine_theme_color);
        SystemBarUtils.enableBarBackgrounds(window);
        SystemBarUtils.setStatusBarColor(window, color);
        SystemBarUtils.setLightStatusBar(getWindow(), false);
        Window window2 = getWindow();
        int color2 = getColor(R.color.magazine_theme_color);
        // Integer.MIN_VALUE is the flag for drawing system bar backgrounds, which the navigation
        // bar colour set on the next line needs in order to take effect.
        window2.addFlags(Integer.MIN_VALUE);
        window2.setNavigationBarColor(color2);
        ActivityMagazineTabListBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        // The layout's toolbar becomes the action bar, so getActionBar below returns it and the
        // title is set on it.
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.hn_pictorial_gallery));
        }
        ActivityMagazineTabListBinding navigationBinding = this.binding;
        if (navigationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        ActionClickListener navigationListener = new ActionClickListener(7, this);
        navigationBinding.toolbar.setNavigationOnClickListener(navigationListener);
        ActivityMagazineTabListBinding iconBinding = this.binding;
        if (iconBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Toolbar toolbar2 = iconBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar2, "toolbar");
        // The custom back icon replaces the default only when the flag is set. Either way, the
        // current icon is tinted afterwards.
        if (IconConfig.useCustomBackIcon) {
            toolbar2.setNavigationIcon(CompatUtils.getDrawableCompat(this, R.drawable.icsvg_back_icon));
        }
        Drawable navigationIcon = toolbar2.getNavigationIcon();
        if (navigationIcon != null) {
            // Colour -1 is opaque white, and SRC_IN paints the icon white while keeping its shape.
            // A toolbar without a navigation icon is left unchanged.
            navigationIcon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
        }
        // The collector of tabListFlow runs in the activity's lifecycle scope and is given this
        // activity and Lifecycle.State.CREATED. It is launched before the fetch that fills the
        // flow.
        CoroutineLauncher.launch(CompatUtils.getLifecycleScope(this), null, new TabListCollectTask(this, androidx.lifecycle.Lifecycle.State.CREATED, ((MagazineTabListActivityViewModel) this.viewModel$delegate.getValue()).tabListFlow, null, this), 3);
        MagazineTabListActivityViewModel viewModel = (MagazineTabListActivityViewModel) this.viewModel$delegate.getValue();
        viewModel.getClass();
        LogUtils.info("MagazineTabListActivityViewModel", "fetchMagazineTabListInfo enter");
        // The fetch runs on the IO dispatcher in the view model's scope, not the activity's.
        CoroutineLauncher.launch(CompatUtils.getViewModelScope(viewModel), CoroutineDispatchers.IO, new FetchMagazineTabListTask(viewModel, null), 2);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override // android.app.Activity
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // Event type "3" marks a pause and carries the time since the last resume.
        reportEvent("3");
    }

    @Override // android.app.Activity
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtils.debug("MagazineTabListActivity_TAG", "onResume");
        // Event type "1" stamps lastResumeTime and reports a duration of 0.
        reportEvent("1");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Builds one parameter map and sends it through both reporter calls under the same event id.
     * Only type "3" computes a duration, and any other type restarts the clock. Example: a resume
     * at elapsed 10,000 ms followed by a pause at 25,000 ms reports duration "15000", while the
     * resume itself reports "0".
     */
    public final void reportEvent(String str) {
        long duration = 0;
        if (Intrinsics.areEqual("3", str)) {
            duration = SystemClock.elapsedRealtime() - this.lastResumeTime;
        } else {
            this.lastResumeTime = SystemClock.elapsedRealtime();
        }
        LinkedHashMap eventParams = new LinkedHashMap();
        eventParams.put("sp_id", "103");
        eventParams.put("tp_id", "104");
        eventParams.put("report_event_type", str);
        // event_stamp uses wall-clock time, while duration uses elapsedRealtime, which clock
        // changes do not affect.
        eventParams.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        eventParams.put("duration", String.valueOf(duration));
        LazyHolder<EventReporter> reporterHolder = EventReporter.instance$delegate;
        EventReporter.report(EventReporter.Companion.getInstance(), "883902010012", eventParams);
        EventReporter.reportSecondary(EventReporter.Companion.getInstance(), "883902010012", eventParams);
    }
}
