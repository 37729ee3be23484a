/*
 * Shows one collected picture full screen with its title, description and a filled collect star,
 * taking the picture's data from the launching intent. onCreate sets up edge-to-edge system bars,
 * inflates and checks the layout, fills the views through loadCollectView, blurs the head and
 * bottom bars, and wires listeners plus an observer on the view model's collect state. The lazily
 * created view model tracks whether the collect state is synced: back navigation goes through
 * clickBackBtn, which syncs first when needed and can set RESULT_OK, and onDestroy requests one
 * more sync with the result ignored. The other lifecycle overrides only wrap the super call in
 * instrumentation hooks.
 */
package com.dorbebex.pictorial.settings.ui;

import unnamed.ViewBindingUtils;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.Unit;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.pictorial.settings.data.CollectPictureInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import unnamed.ActivityClickDispatcher;
import unnamed.BottomLayoutClickListener;
import unnamed.CollectClickListener;
import unnamed.CollectDetailBinding;
import unnamed.CollectDetailViewModel;
import unnamed.CollectStateHandler;
import unnamed.CoroutineLauncher;
import unnamed.DetailLoadJob;
import unnamed.DetailObserveJob;
import unnamed.DeviceUtils;
import unnamed.HeadLayoutClickListener;
import unnamed.InsetsDispatcher;
import kotlin.jvm.internal.Lambda;
import unnamed.LogUtil;
import unnamed.NavigationClickDispatcher;
import kotlin.jvm.functions.Function0;
import unnamed.RuntimeChecks;
import unnamed.SystemBarUtils;
import unnamed.ToolbarHelper;
import kotlin.jvm.functions.Function1;

@NBSInstrumented
public final class CollectDetailActivity extends FragmentActivity {
    public static final int INIT_MARKER;
    public boolean pendingFlag = false;
    /**
     * Id of the collected picture; null until onCreate reads it from the intent's parcel, and
     * required by clickBackBtn whenever the state is not yet synced.
     */
    public String srcId;
    public String title;
    public String description;
    /**
     * Path of a local copy; loadCollectView prefers it over the url when it is non-empty and the
     * file exists.
     */
    public String imageLocalPath;
    /**
     * When false, loadCollectView writes neither title nor description to the views.
     */
    public boolean fromServer;
    /**
     * Set in onCreate after every child view is found; any read before that throws through
     * throwUninitialized.
     */
    public CollectDetailBinding binding;
    public final int defaultRequestCode;
    /**
     * Lazy because ViewModelProvider needs the activity's view model store, which cannot be used
     * while the constructor runs; resolved on the first getViewModel call and reused afterwards.
     */
    public final Lazy viewModel;

    static {
        INIT_MARKER = 0;
    }

    public CollectDetailActivity() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                CollectDetailActivity collectDetailActivity = CollectDetailActivity.this;
                return new ViewModelProvider(collectDetailActivity).get(CollectDetailViewModel.class);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        this.defaultRequestCode = 100;
    }

    /**
     * Static bridge so the local back action can reach super.onBackPressed; calling onBackPressed
     * from there would re-enter clickBackBtn and loop.
     */
    public static final void callSuperOnBackPressed(CollectDetailActivity collectDetailActivity) {
        collectDetailActivity.superOnBackPressed();
    }

    /**
     * Goes back at once when the collect state is synced; otherwise syncs it first
     * and marks the result as changed when the sync reports so.
     */
    public final void clickBackBtn(final Function0<Unit> action) {
        LogUtil.info("CollectDetailActivity", "clickBackBtn, " + getViewModel().synced);
        // When already synced no sync starts and the result code is left untouched.
        if (getViewModel().synced) {
            action.invoke();
        } else {
            CollectDetailViewModel viewModel = getViewModel();
            String srcId = this.srcId;
            // srcId must be set on this path; a null id throws here before any sync or navigation
            // happens.
            RuntimeChecks.checkNotNull(srcId);
            final class BackResultCallback extends Lambda implements Function1 {
                public BackResultCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object result) {
                    // Only true sets RESULT_OK (-1) with an empty intent; false leaves whatever
                    // result was set before.
                    if ((Boolean) result) {
                        Intent intent = new Intent();
                        CollectDetailActivity.this.setResult(-1, intent);
                    }
                    // Runs after setResult, so the result is in place before the activity
                    // finishes; for onBackPressed this is the framework's back handling.
                    action.invoke();
                    return Unit.INSTANCE;
                }
            }
            // Navigation is held until the view model answers through this callback.
            viewModel.syncCollectState(srcId, new BackResultCallback());
        }
    }

    /**
     * Fills the screen from already-extracted values. The star always shows the filled icon; text
     * is written only for server items and only for non-null values, so otherwise the layout's own
     * text stays. The image source is chosen in order: an existing local file, then a non-empty
     * url, else nothing loads. Example: a local path whose file is gone plus a non-empty url loads
     * the url; a null path with url "" loads nothing.
     */
    public final void loadCollectView(String imageUrl, String title, String description, boolean fromServer, String localPath) {
        boolean localPathEmpty;
        CollectDetailBinding binding = this.binding;
        // binding is null until onCreate finishes its lookups; throwUninitialized throws, and the
        // throw null only satisfies the compiler.
        if (binding == null) {
            RuntimeChecks.throwUninitialized("binding");
            throw null;
        }
        Drawable icsvgCollectStarFilled = ContextCompat.getDrawable(this, R.drawable.icsvg_collect_star_filled);
        binding.imgCollect.setImageDrawable(icsvgCollectStarFilled);
        if (fromServer) {
            if (description != null) {
                CollectDetailBinding binding2 = this.binding;
                if (binding2 == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                // The description goes into the main content view and the title into tvDes.
                binding2.tvMainContent.setText(description);
            }
            if (title != null) {
                CollectDetailBinding binding3 = this.binding;
                if (binding3 == null) {
                    RuntimeChecks.throwUninitialized("binding");
                    throw null;
                }
                binding3.tvDes.setText(title);
            }
        }
        // Null and "" are both treated as no local path, so the file check below runs only on a
        // real path.
        if (localPath != null) {
            if (localPath.length() == 0) {
                localPathEmpty = true;
            } else {
                localPathEmpty = false;
            }
        } else {
            localPathEmpty = true;
        }
        // Existence is checked at call time, so a removed local file falls back to the url.
        if (!localPathEmpty && new File(localPath).exists()) {
            RequestBuilder<Drawable> fileRequest = Glide.with(this).load(new File(localPath));
            CollectDetailBinding binding4 = this.binding;
            if (binding4 == null) {
                RuntimeChecks.throwUninitialized("binding");
                throw null;
            }
            fileRequest.into(binding4.imgDetail);
        } else if (imageUrl != null && imageUrl.length() != 0) {
            RequestBuilder<Drawable> urlRequest = Glide.with(this).load(imageUrl);
            CollectDetailBinding binding5 = this.binding;
            if (binding5 == null) {
                RuntimeChecks.throwUninitialized("binding");
                throw null;
            }
            urlRequest.into(binding5.imgDetail);
        }
        CollectDetailBinding binding6 = this.binding;
        if (binding6 == null) {
            RuntimeChecks.throwUninitialized("binding");
            throw null;
        }
        binding6.imgCollect.setOnClickListener(new CollectClickListener(fromServer, this, imageUrl));
    }

    /**
     * First call creates or fetches the view model through the lazy field; it must not run before
     * the activity is attached.
     */
    public final CollectDetailViewModel getViewModel() {
        return (CollectDetailViewModel) this.viewModel.getValue();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onBackPressed() {
        final class SuperBackAction extends Lambda implements Function0 {
            public SuperBackAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                CollectDetailActivity.callSuperOnBackPressed(CollectDetailActivity.this);
                return Unit.INSTANCE;
            }
        }
        // Back is deferred: the framework's handling runs only from clickBackBtn, at once if
        // synced or after the sync callback.
        clickBackBtn(new SuperBackAction());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        RuntimeChecks.checkParameterNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Reapplied on each configuration change so the lock follows screen-size changes: 2 (user
        // orientation) on large screens, otherwise 1 (portrait).
        setRequestedOrientation(DeviceUtils.isLargeScreen() ? 2 : 1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        // Both jobs run in the lifecycle scope, so they are cancelled when the activity is
        // destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new DetailLoadJob(this, null), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new DetailObserveJob(this, null), 3);
        setRequestedOrientation(DeviceUtils.isLargeScreen() ? 2 : 1);
        SystemBarUtils.setImmersive(getWindow());
        Configuration configuration = getResources().getConfiguration();
        // uiMode & 48 isolates the night bits and 32 means night mode, so light system bars are
        // requested only outside night mode.
        SystemBarUtils.setLightBars(getWindow(), !((configuration.uiMode & 48) == 32));
        Window window = getWindow();
        // Transparent navigation bar without a contrast scrim, plus flags 1792 (layout stable,
        // hide-navigation and fullscreen layout), so content draws behind both system bars; the
        // listener set at the end receives the window insets.
        window.setNavigationBarContrastEnforced(false);
        window.setNavigationBarColor(0);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
        View viewInflate = getLayoutInflater().inflate(R.layout.actiivty_collect_detail, null, false);
        // i2 tracks the id being looked up so the exception at the end names the first missing
        // view.
        int i2 = R.id.bottomLayout;
        HwColumnLinearLayout hwColumnLinearLayout = (HwColumnLinearLayout) ViewBindingUtils.findChildViewById(R.id.bottomLayout, viewInflate);
        if (hwColumnLinearLayout != null) {
            i2 = R.id.bottomViewLayout;
            HwColumnLinearLayout hwColumnLinearLayout2 = (HwColumnLinearLayout) ViewBindingUtils.findChildViewById(R.id.bottomViewLayout, viewInflate);
            if (hwColumnLinearLayout2 != null) {
                i2 = R.id.headLayout;
                HwColumnLinearLayout hwColumnLinearLayout3 = (HwColumnLinearLayout) ViewBindingUtils.findChildViewById(R.id.headLayout, viewInflate);
                if (hwColumnLinearLayout3 != null) {
                    i2 = R.id.imgCollect;
                    HwImageView hwImageView = (HwImageView) ViewBindingUtils.findChildViewById(R.id.imgCollect, viewInflate);
                    if (hwImageView != null) {
                        i2 = R.id.imgDetail;
                        HwImageView hwImageView2 = (HwImageView) ViewBindingUtils.findChildViewById(R.id.imgDetail, viewInflate);
                        if (hwImageView2 != null) {
                            i2 = R.id.toolbar;
                            HwToolbar hwToolbar = (HwToolbar) ViewBindingUtils.findChildViewById(R.id.toolbar, viewInflate);
                            if (hwToolbar != null) {
                                i2 = R.id.top_mask;
                                View topMask = ViewBindingUtils.findChildViewById(R.id.top_mask, viewInflate);
                                if (topMask != null) {
                                    i2 = R.id.tvCollect;
                                    HwTextView hwTextView = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tvCollect, viewInflate);
                                    if (hwTextView != null) {
                                        i2 = R.id.tvDes;
                                        HwTextView hwTextView2 = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tvDes, viewInflate);
                                        if (hwTextView2 != null) {
                                            i2 = R.id.tvMainContent;
                                            HwTextView hwTextView3 = (HwTextView) ViewBindingUtils.findChildViewById(R.id.tvMainContent, viewInflate);
                                            if (hwTextView3 != null) {
                                                this.binding = new CollectDetailBinding((HwColumnRelativeLayout) viewInflate, hwColumnLinearLayout, hwColumnLinearLayout2, hwColumnLinearLayout3, hwImageView, hwImageView2, hwToolbar, topMask, hwTextView, hwTextView2, hwTextView3);
                                                setContentView(viewInflate);
                                                // Any failure while reading extras or loading views
                                                // is logged and swallowed, so the screen still opens
                                                // with blur and listeners set up.
                                                try {
                                                    Intent intent = getIntent();
                                                    CollectPictureInfo collectPictureInfo = (CollectPictureInfo) intent.getParcelableExtra("collectInfo");
                                                    // getParcelableExtra gives null when the key is
                                                    // absent, leaving this plain url extra in use; a
                                                    // parcel replaces it with its own url, even a null
                                                    // one.
                                                    String stringExtra = intent.getStringExtra("imageUrl");
                                                    if (collectPictureInfo != null) {
                                                        this.srcId = collectPictureInfo.getSrcID();
                                                        this.title = collectPictureInfo.getTitle();
                                                        this.description = collectPictureInfo.getDescription();
                                                        stringExtra = collectPictureInfo.getImageUrl();
                                                        this.imageLocalPath = collectPictureInfo.getImageLocalPath();
                                                        collectPictureInfo.getImageSecondaryLocalPath();
                                                        // Without a parcel, srcId, title, description, path
                                                        // and fromServer keep their defaults (null and
                                                        // false), so no text is set and only the url extra
                                                        // can supply an image.
                                                        this.fromServer = collectPictureInfo.getFromServer();
                                                    }
                                                    String titleText = this.title;
                                                    String descriptionText = this.description;
                                                    boolean isFromServer = this.fromServer;
                                                    String localPath = this.imageLocalPath;
                                                    loadCollectView(stringExtra, titleText, descriptionText, isFromServer, localPath);
                                                } catch (Throwable throwable) {
                                                    LogUtil.info("CollectDetailActivity", "initData error: " + throwable.getMessage());
                                                }
                                                // Radius 12 with SOLID keeps the shape opaque inside
                                                // and blurs only outside its border.
                                                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(12.0f, BlurMaskFilter.Blur.SOLID);
                                                Paint paint = new Paint();
                                                paint.setAntiAlias(true);
                                                paint.setMaskFilter(blurMaskFilter);
                                                // binding was assigned above, so each of these null
                                                // checks passes; they only narrow the nullable
                                                // field.
                                                CollectDetailBinding bottomBlurBinding = this.binding;
                                                if (bottomBlurBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                // Layer type 1 is software rendering, which mask
                                                // filters need because hardware acceleration ignores
                                                // them; both bars share this one paint.
                                                bottomBlurBinding.bottomLayout.setLayerType(1, paint);
                                                CollectDetailBinding headBlurBinding = this.binding;
                                                if (headBlurBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                headBlurBinding.headLayout.setLayerType(1, paint);
                                                CollectDetailBinding headClickBinding = this.binding;
                                                if (headClickBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                headClickBinding.headLayout.setOnClickListener(new HeadLayoutClickListener(0));
                                                CollectDetailBinding bottomClickBinding = this.binding;
                                                if (bottomClickBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                bottomClickBinding.bottomLayout.setOnClickListener(new BottomLayoutClickListener());
                                                CollectDetailBinding imageClickBinding = this.binding;
                                                if (imageClickBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                imageClickBinding.imgDetail.setOnClickListener(new ActivityClickDispatcher(12, this));
                                                // Observed with this activity as lifecycle owner;
                                                // FunctionObserver hands each value to
                                                // CollectStateHandler.
                                                getViewModel().collectState.observe(this, new FunctionObserver(new CollectStateHandler(this)));
                                                CollectDetailBinding navBinding = this.binding;
                                                if (navBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                navBinding.toolbar.setNavigationOnClickListener(new NavigationClickDispatcher(11, this));
                                                CollectDetailBinding toolbarBinding = this.binding;
                                                if (toolbarBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                HwToolbar toolbar = toolbarBinding.toolbar;
                                                RuntimeChecks.checkExpressionNotNull(toolbar, "toolbar");
                                                ToolbarHelper.setup(this, toolbar);
                                                CollectDetailBinding insetsBinding = this.binding;
                                                if (insetsBinding == null) {
                                                    RuntimeChecks.throwUninitialized("binding");
                                                    throw null;
                                                }
                                                InsetsDispatcher insetsDispatcher = new InsetsDispatcher(8, this);
                                                ViewCompat.setOnApplyWindowInsetsListener(insetsBinding.root, insetsDispatcher);
                                                NBSAppInstrumentation.activityCreateEndIns();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails, before setContentView and the data load ever run.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2)));
    }

    @Override
    public final void onDestroy() {
        LogUtil.info("CollectDetailActivity", "onDestroy: ");
        String currentSrcId = this.srcId;
        if (currentSrcId != null) {
            // A last sync is requested only when an id is known; its result is discarded through
            // the shared callback, and super.onDestroy runs either way.
            getViewModel().syncCollectState(currentSrcId, IgnoreResultCallback.INSTANCE);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        // Begin and end hooks wrap the super call so instrumentation sees both its start and its
        // end; onStop reports only before super.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Calls the framework's back handling directly, bypassing the override above; only the static
     * bridge reaches it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
