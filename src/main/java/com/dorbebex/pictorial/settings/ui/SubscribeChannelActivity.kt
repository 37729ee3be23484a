/*
 * Shows a list of channels the user can subscribe to, in a RecyclerView filled from
 * SubscribeChannelViewModel's channels and subscribedIds LiveData. onCreate applies insets, sizes
 * the list and the confirm button, observes both LiveData, starts a load, and registers
 * configListener, which reloads when the server config changes. lightIds is shared with the
 * adapter, while checkedIds and uncheckedIds are read by SubscriptionSaveCoroutine when saving.
 * Configuration changes recompute the widths and the adapter's column count. onDestroy empties the
 * LiveData values and unregisters the listener, and the NBS instrumentation calls bracket the
 * lifecycle and input methods.
 */
package com.dorbebex.pictorial.settings.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.magazine.R
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.settings.adapter.SubscribeChannelAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivitySubscribeChannelBinding
import unnamed.BaseBindingActivity
import unnamed.ChannelCheckCallback
import unnamed.ColumnCountHelper
import unnamed.DeviceInfo
import unnamed.DeviceType
import unnamed.InsetsPaddingCallback
import unnamed.LambdaCallbacks
import unnamed.LambdaHandlers
import unnamed.Logger
import unnamed.PhoneFoldManager
import unnamed.SubscribeChannelViewModel
import unnamed.ToolbarHelper
import unnamed.ViewClickListener
import unnamed.ViewClickListeners
import unnamed.ViewExtensions

@NBSInstrumented
class SubscribeChannelActivity :
    BaseBindingActivity<ActivitySubscribeChannelBinding>(ActivitySubscribeChannelBinding::inflate) {

    /**
     * Assigned from binding in onCreate; initConfirmBtn and adjustListWidth must not run before
     * that, or the lateinit access throws.
     */
    lateinit var mBinding: ActivitySubscribeChannelBinding

    val viewModel: SubscribeChannelViewModel by lazy {
        ViewModelProvider(this).get(SubscribeChannelViewModel::class.java)
    }
    /**
     * The width is read on each access, so it follows configuration changes. Width checks
     * compare against the current value.
     */
    private val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    /**
     * lightIds is passed to the adapter by reference, so changes made here or there are seen by
     * both.
     */
    val lightIds: HashSet<String> = hashSetOf()
    val checkedIds: HashSet<String> = hashSetOf()
    val uncheckedIds: HashSet<String> = hashSetOf()
    /**
     * Built on first access, so the night flag reflects uiMode only at that moment. Only
     * UI_MODE_NIGHT_YES gives true, and an undefined mode counts as day. The column count is
     * refreshed later in onConfigurationChanged.
     */
    val adapter: SubscribeChannelAdapter by lazy {
        val uiMode = resources.configuration.uiMode
        SubscribeChannelAdapter(
            ColumnCountHelper.getColumnCount(this),
            lightIds,
            ChannelCheckCallback(this),
            when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> false
                Configuration.UI_MODE_NIGHT_YES -> true
                else -> false
            }
        )
    }

    /**
     * Kept as a field so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private val configListener = object : SystemParamsV2Manager.ServerConfigChangeListener {
        override fun onConfigChanged() {
            Logger.log("SubscribeChannelActivity_TAG", "ServerConfigChangeListener onConfigChanged.")
            viewModel.launchLoad()
        }
    }

    override fun getRootView(): View = binding.subscribeRecyclerView

    override fun initToolbar() {
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_my_interest)
        toolbarBinding.toolbar.setNavigationOnClickListener(ViewClickListeners(12, this))
        ToolbarHelper.setup(this, toolbarBinding.toolbar)
    }

    fun initConfirmBtn() {
        // Large is checked first, then square fold or fold phone, and everything else gets 264dp.
        // The chosen width is used only when it is narrower than the screen; for example, 792 px
        // on a 1080 px screen is kept, but on a 720 px screen the button fills its parent.
        val width = when {
            DeviceInfo.getDeviceType() == DeviceType.Large -> resources.getDimensionPixelSize(R.dimen.cs_482dp)
            DeviceInfo.getDeviceType() == DeviceType.SquareFold || PhoneFoldManager.isFoldScreen() ->
                resources.getDimensionPixelSize(R.dimen.cs_380dp)
            else -> resources.getDimensionPixelSize(R.dimen.cs_264dp)
        }
        Logger.d("SubscribeChannelActivity_TAG", "initConfirmBtn width -> $width, screenWidth -> $screenWidth")
        mBinding.sysConfirmButton.apply {
            if (width < screenWidth) {
                layoutParams.width = width
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun adjustListWidth() {
        mBinding.subscribeRecyclerView.layoutParams.apply {
            // Only Large devices get the fixed 642dp list, and only when it is narrower than the
            // current screen; every other case fills the parent.
            width = if (DeviceInfo.getDeviceType() == DeviceType.Large) {
                val width = mBinding.subscribeRecyclerView.resources
                    .getDimensionPixelSize(R.dimen.cs_642dp)
                if (width < screenWidth) {
                    width
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The gesture is recorded by the instrumentation before normal dispatch, and the result of
        // the normal dispatch is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initConfirmBtn()
        adjustListWidth()
        // A new column count can change every row, so the whole data set is rebound.
        adapter.columnCount = ColumnCountHelper.getColumnCount(this)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        Logger.d("SubscribeChannelActivity_TAG", "onCreate")
        super.onCreate(savedInstanceState)
        mBinding = binding
        // A 24dp top padding is handed to the insets callback together with this activity.
        val topPadding = resources.getDimensionPixelSize(R.dimen.cs_24dp)
        ViewExtensions.onApplyInsets(mBinding.root, InsetsPaddingCallback(this, topPadding))
        adjustListWidth()
        mBinding.subscribeRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SubscribeChannelActivity.adapter
        }
        initConfirmBtn()
        // 监听LiveData
        viewModel.channels.observe(this, LambdaCallbacks(13, this))
        viewModel.subscribedIds.observe(this, LambdaHandlers(14, this))
        viewModel.launchLoad()
        mBinding.sysConfirmButton.setOnClickListener(ViewClickListener(16, this))
        SystemParamsV2Manager.registerConfigChangeListener(configListener)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        Logger.d("SubscribeChannelActivity_TAG", "onDestroy")
        val zk = viewModel
        // The ViewModel's LiveData are set to empty collections before super.onDestroy, so
        // anything reading them afterwards gets no stale list or ids.
        zk.mutableChannels.value = ArrayList()
        zk.mutableSubscribedIds.value = LinkedHashSet()
        super.onDestroy()
        viewModel.channels.removeObservers(this)
        viewModel.subscribedIds.removeObservers(this)
        SystemParamsV2Manager.unregisterConfigChangeListener(configListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
