/*
 * Hosts a pager of magazine channel tabs: onCreate styles the window and toolbar, starts
 * collecting the view model's channel flow, and either fetches channels or, when the view model
 * already holds them, builds the tabs at once through bindTabs. bindTabs clears the previous
 * adapter's tabs and the pager's state, then creates one tab and one MagazineTabFragment per
 * channel, reusing fragments the fragment manager already holds under the pager's switcher tag.
 * onResume and onPause report timing events that share startTimeMillis. showFlowLimited shows a
 * single lazily created busy toast when a fragment signals flow limiting.
 */
package com.dorbebex.pictorial.main.ui.activity

import unnamed.DebugLogger

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.hihonor.android.view.WindowManagerEx
import com.hihonor.magazine.R
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import com.dorbebex.pictorial.biz.detail.repository.net.response.MagazineChannelBean
import com.dorbebex.pictorial.common.activity.FlowLimitAware
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.lang.ref.WeakReference

import unnamed.ActivityMagazineTabListBinding
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.CommonUtils
import unnamed.CoroutineLauncher
import unnamed.DispatchRunnable4
import unnamed.InsetsDispatcher
import unnamed.DeviceUtils
import unnamed.EventReporter
import unnamed.HideToastRunnable
import unnamed.FeatureFlags
import unnamed.LanguageUtils
import unnamed.LogUtils
import unnamed.SharedElementRoundedCallback
import unnamed.InitHelperLauncher
import unnamed.MagazineTabFragment
import unnamed.MagazineTabListViewModel
import unnamed.MagazineTabListCollectJob
import unnamed.PageSelectRunnable
import unnamed.ErrorLogger2
import unnamed.ActivityUtil
import unnamed.ScreenUtils
import unnamed.SubTabPagerAdapter
import unnamed.SystemBarUtils
import unnamed.TabListStartTask
import unnamed.ToastUtil

@NBSInstrumented
class MagazineTabListActivity : BaseActivity(), FlowLimitAware {
    /**
     * Assigned in onCreate before any other member reads it; reading it earlier throws.
     */
    lateinit var binding: ActivityMagazineTabListBinding
    /**
     * Null until the first bindTabs and replaced by a new adapter on each rebuild.
     */
    var tabPagerHelper: SubTabPagerAdapter? = null
    /**
     * Elapsed-realtime mark set by every event other than "3" in reportEvent.
     */
    var startTimeMillis: Long = 0

    /**
     * Resolved on first access through ViewModelProvider, so it is scoped to this activity and
     * outlives configuration changes.
     */
    val viewModel: MagazineTabListViewModel by lazy {
        ViewModelProvider(this)[MagazineTabListViewModel::class.java]
    }
    /**
     * Passed into every tab's bundle; stays empty if reading the extra throws.
     */
    var remoteType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.adaptScreen(this)
        requestWindowFeature(1)
        // The private window flag is added only in immersive mode under this one package name, and
        // any failure is logged so onCreate carries on.
        if (SystemBarUtils.isImmersive(this) && packageName == "com.hihonor.magazine") {
            try {
                WindowManagerEx.LayoutParamsEx(window.attributes).addHnPrivateFlags(1)
            } catch (e: Throwable) {
                LogUtils.e(TAG, "onCreate() no support")
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_magazine_tab_list)
        InitHelperLauncher.invokeInit()
        try {
            // Calling toString on a missing extra gives the text "null" rather than a Kotlin null,
            // so remoteType is never null.
            remoteType = intent.getStringExtra("magazine_link_remote_type").toString()
        } catch (e: Throwable) {
            DebugLogger.logException(e, StringBuilder("onIntent error: "), TAG)
        }
        window.decorView.apply {
            // Clears only the light-status-bar bit and keeps every other system UI flag as it was.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        if (SystemBarUtils.isImmersive(this)) {
            SystemBarUtils.setBarColor(this, ColorResolver.Compat.getColor(this, R.color.webview_mask_end_color))
        } else {
            SystemBarUtils.setBarColor(this, ColorResolver.Compat.getColor(this, R.color.magic_mask_regular))
        }
        setActionBar(binding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_gallery)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.toolbar.apply {
            if (FeatureFlags.useCustomBackIcon) {
                navigationIcon = CoroutineLauncher.loadDrawable(
                    this@MagazineTabListActivity,
                    R.drawable.icsvg_back_icon
                )
            }
            // The white SRC_IN tint applies to whichever navigation icon the toolbar ends up with,
            // swapped or not.
            navigationIcon?.colorFilter = PorterDuffColorFilter(
                Color.WHITE,
                PorterDuff.Mode.SRC_IN
            )
        }

        val finish = viewModel.channels
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { MagazineTabListCollectJob(this@MagazineTabListActivity, finish, this@MagazineTabListActivity).run() }
        setExitSharedElementCallback(SharedElementRoundedCallback())
        CoroutineLauncher.launch(lifecycleScope, null, null, TabListStartTask(this, null), 3)
        if (SystemBarUtils.isImmersive(this) && packageName == "com.hihonor.magazine") {
            if (!(DeviceUtils.isTablet() || DeviceUtils.isFoldable())) {
                val rootView = binding.root
                val onApplyWindowInsetsListener = InsetsDispatcher(7, this)
                ViewCompat.setOnApplyWindowInsetsListener(rootView, onApplyWindowInsetsListener)
            }
        }
        val rootView = binding.root
        val onApplyWindowInsetsListener = InsetsDispatcher(5, this)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, onApplyWindowInsetsListener)
        // Cached channels are bound at once and then checked for emptiness; otherwise
        // fetchMagazineTabListInfo is asked to load them.
        if (viewModel.getMagazineChannels().isEmpty()) {
            viewModel.fetchMagazineTabListInfo()
        } else {
            LogUtils.d(TAG, "initData getTabListFromCache")
            bindTabs(viewModel.getMagazineChannels())
            viewModel.checkTabIsEmpty()
        }
    }

    var selectedIndex = INITIAL_VALUE
    /**
     * Rebuilds the whole tab set from list; onCreate calls it when the view model already holds
     * channels.
     */
    fun bindTabs(list: List<MagazineChannelBean>) {
        // Drop the previous tabs and page listeners before rebuilding
        tabPagerHelper?.let { helper ->
            helper.tabs.clear()
            val subTabWidget = helper.subTabWidget
            val tabContainer = subTabWidget.e_3
            if (tabContainer != null) {
                tabContainer.removeAllViews()
                subTabWidget.g = null
                subTabWidget.f = null
            }
            helper.refreshTabs()
        }
        binding.viewPager.apply {
            if (t()) {
                l.clear()
            }
            b0?.clear()
        }
        tabPagerHelper = SubTabPagerAdapter(
            this,
            binding.viewPager,
            binding.subTabWidget
        ).apply {
            // Keeps every other page alive offscreen, e.g. 4 channels give a limit of 3.
            binding.viewPager.offscreenPageLimit = list.size - 1
            for ((i, channelBean) in list.withIndex()) {
                // The tab label is zhName or enName per channel, chosen by
                // LanguageUtils.isChinese.
                val tab = if (LanguageUtils.isChinese()) {
                    binding.subTabWidget.f(channelBean.zhName)
                } else {
                    binding.subTabWidget.f(channelBean.enName)
                }
                // The tag has the form "android:switcher:<pagerId>:<position>", so a fragment the
                // manager restored after recreation is reused rather than duplicated; position 2
                // on a pager with id 100 looks up "android:switcher:100:2".
                var fragment = supportFragmentManager.findFragmentByTag(
                    "android:switcher:" + binding.viewPager.getId() + ":" + i
                )
                if (fragment == null) {
                    LogUtils.d(
                        TAG,
                        "addSubTab --- create new tab at position $i ${channelBean.zhName} ${channelBean.enName}"
                    )
                    // New fragments hold the activity only through a WeakReference, so a retained
                    // fragment does not keep a destroyed activity reachable.
                    fragment = MagazineTabFragment().apply {
                        arguments = Bundle().apply { putInt("type", i) }
                        flowLimitRef = WeakReference(this@MagazineTabListActivity)
                    }
                }
                // Built for every tab, reused or new, so each fragment receives the current
                // channel and remoteType.
                val bundle = Bundle().apply {
                    putInt("type", i)
                    putParcelable("channel_bean_key", channelBean)
                    putString("remote_type", remoteType)
                }
                addSubTab(
                    tab, fragment, bundle, i == 0
                )
                binding.subTabWidget.e(i).background =
                    resources.getDrawable(R.drawable.shape_tabbar_bg)
                binding.subTabWidget.e(i).setHeight(
                    resources.getDimensionPixelSize(R.dimen.dp_28)
                )
            }
        }

        // On each page change the shown fragment is notified first, then every other
        // MagazineTabFragment with a created view is told it was unselected; fragments without a
        // view are skipped in both steps.
        binding.viewPager.g(object : HwViewPager.e {
            override fun onPageSelected(position: Int) {
                ErrorLogger2.logInt(position, "onPageSelected position is:", TAG)
                val currentFragment =
                    supportFragmentManager.findFragmentByTag(
                        "android:switcher:" + binding.viewPager.getId() + ":" + position
                    )
                currentFragment?.run {
                    if (this is MagazineTabFragment && this.isViewCreated()) {
                        this.onTabSelected()
                    }
                }

                supportFragmentManager.fragments.onEach { fragment ->
                    if (fragment != currentFragment && fragment is MagazineTabFragment && fragment.isViewCreated()) {
                        fragment.onTabUnselected()
                    }
                }
            }
        })
    }

    companion object {
        const val INITIAL_VALUE = 0
        private const val TAG = "MagazineTabListActivity_TAG"
    }

    /**
     * Event "3" reports the time since startTimeMillis, and any other id resets that mark and
     * reports 0. For example, resumed at 10000 ms and paused at 12500 ms gives duration 2500.
     */
    fun reportEvent(eventId: String) {
        var duration = 0L
        when (eventId) {
            "3" -> {
                duration = SystemClock.elapsedRealtime() - startTimeMillis
            }

            else -> {
                startTimeMillis = SystemClock.elapsedRealtime()
            }
        }
        // elapsedRealtime measures the duration while event_stamp uses wall-clock time; the same
        // map goes to both reporter calls.
        val param = mutableMapOf(
            "sp_id" to "103",
            "tp_id" to "104",
            "report_event_type" to eventId,
            "event_stamp" to System.currentTimeMillis().toString(),
            "duration" to "$duration"
        )
        EventReporter.reportEvent(EventReporter.getInstance(), "883902010012", param)
        EventReporter.onReport(EventReporter.getInstance(), "883902010012", param)
    }

    override fun onPause() {
        super.onPause()
        reportEvent("3")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(TAG, "onResume")
        reportEvent("1")
    }

    /**
     * Created on first use, so repeated flow-limit signals reuse one toast.
     */
    val busyToast: Toast by lazy {
        ToastUtil.createToast(
            getString(R.string.hn_pictorial_system_busy),
            null
        )
    }
    val pageSelectRunnable = PageSelectRunnable(6, this)
    val hideToastRunnable = HideToastRunnable(4, this)
    /**
     * Lazily created on the main looper; onDestroy removes hideToastRunnable from it.
     */
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun showFlowLimited() {
        LogUtils.d(TAG, "showFlowLimited enter FlowControlInterceptor")
        val view = busyToast.view
        // Shows the toast only if it has no view or its view is not visible in its window, so
        // back-to-back signals do not show it again while it is up.
        if (view == null || view.windowVisibility != View.VISIBLE) {
            busyToast.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
        // Removes pending hideToastRunnable posts so none runs after the activity is gone.
        mainHandler.removeCallbacks(hideToastRunnable)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On every configuration change, large screens follow the user's rotation setting and
        // others are locked to portrait.
        requestedOrientation = if (ScreenUtils.isLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Posted to the tab widget's queue, so it runs on a later main-loop turn after this
        // callback returns.
        binding.subTabWidget.post(DispatchRunnable4(7, this))
    }
}
