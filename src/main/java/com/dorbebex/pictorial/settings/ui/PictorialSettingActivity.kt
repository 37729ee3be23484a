/*
 * Builds and runs a settings screen for a lock-screen picture feature. onCreate picks one of two
 * layouts from PictorialSettings.isSingleSwitchMode: a single lock-screen switch, or a carousel
 * switch plus a slide switch. It then sets up the list items, registers the configViewModel
 * observers and checks storage permission. Switch values live in PictorialSettings, and
 * syncSwitchStates copies them into whichever switches were assigned, both in onCreate and in
 * onRestart. configListener and onResume both rerun the view model's config and subscribe-channel
 * loads, and onDestroy unregisters the listener that onCreate registered.
 */
package com.dorbebex.pictorial.settings.ui

import android.app.ActionBar
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.widget.HwPopupWindow
import com.hihonor.magazine.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwlistpattern.widget.HnMoveSupportLayout
import com.dorbebex.pictorial.common.widget.ShadowCardViewLayout
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.settings.ui.view.PictorialRotationSwitch
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityLauncher
import unnamed.ActivityLauncher2
import unnamed.ActivityStack
import unnamed.Analytics
import unnamed.AutoUpdateSwitchListener
import unnamed.BaseBindingActivity
import unnamed.BindServiceRunnable
import unnamed.BrowserTracker
import unnamed.CarouselAdapter
import unnamed.CarouselIntervalObserver
import unnamed.CarouselSettingsClickAction
import unnamed.CarouselSettings
import unnamed.CarouselSwitchListener
import unnamed.CarouselViewModel
import unnamed.ChannelListLayoutTask
import unnamed.DeviceTypeUtil
import unnamed.HelpItemClickAction
import unnamed.InitHelperLauncher
import unnamed.LayoutRefreshTask
import unnamed.LoadErrorObserver
import unnamed.LockScreenSettings
import unnamed.Logger2
import unnamed.DispatchRunnable5
import unnamed.MinorsItemClickAction
import unnamed.NavigationClickListener
import unnamed.PermissionCancelClickListener
import unnamed.PermissionDialogCancelListener
import unnamed.ClickListener
import unnamed.PictorialRefresher
import unnamed.PictorialSettingBinding
import unnamed.PictorialSettingLifecycleObserver
import unnamed.PictorialSettingViewModel
import unnamed.PictorialSettings
import unnamed.PopupContentBinding
import unnamed.PrivacyChangeDialog
import unnamed.ResourceNameHelper
import unnamed.SilentUpdateRepository
import unnamed.SimpleModeTipClickListener
import unnamed.SlideSwitchListener
import unnamed.ClickActionLambda
import unnamed.SubscribeChannelsObserver
import unnamed.SwitchCheckedListener
import unnamed.TextSpanHelper
import unnamed.ToastUtil
import unnamed.ToolbarHelper
import unnamed.ViewClickBinder
import unnamed.ViewSpacingHelper

/**
 * Acts as the click listener for the subscribe item, the manage button and the collection item,
 * and as the TextSpanHelper listener for span clicks that open detail screens.
 */
@NBSInstrumented
class PictorialSettingActivity :
    BaseBindingActivity<PictorialSettingBinding>(PictorialSettingBinding::inflate),
    TextSpanHelper.ActivityEventListener, View.OnClickListener {

    /**
     * Gives the base class binding.rootLayout as this screen's root view.
     */
    override fun getRootView(): View = binding.rootLayout

    /**
     * Holds the dialog from the most recent showPermissionDialog call; each call replaces it with
     * a new instance.
     */
    var permissionDialog: AlertDialog? = null
    /**
     * Only the single-switch layout assigns this field, and only the two-switch layout assigns the
     * two fields below. Code that reads one of these fields in the other mode must first check
     * isInitialized, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var singleMainSwitch: PictorialRotationSwitch
    lateinit var doubleCarouselSwitch: PictorialRotationSwitch
    lateinit var doubleSlideSwitch: PictorialRotationSwitch

    /**
     * Stays null until a popup is created; onDestroy dismisses it if present.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Must be assigned before measurePopupWidth or createPopupWindow runs, because both read its
     * views.
     */
    lateinit var popupContentBinding: PopupContentBinding

    /**
     * ViewModelProvider ties the instance to this activity, so the same view model and its
     * LiveData survive configuration changes.
     */
    val configViewModel: PictorialSettingViewModel by lazy {
        ViewModelProvider(this).get(PictorialSettingViewModel::class.java)
    }
    val settingsViewModel: CarouselViewModel by lazy {
        ViewModelProvider(this).get(CarouselViewModel::class.java)
    }
    /**
     * lazyKey and lazyEnabledFlag are read once on first use and then cached. Together with
     * DeviceTypeUtil.isRestricted they decide whether syncSwitchStates forces the switches off.
     */
    val lazyKey: String by lazy { CarouselSettings.getStrategyKey() }
    val lazyEnabledFlag: Boolean by lazy { CarouselSettings.isFeishuAbEnable() }
    val channelAdapter by lazy { CarouselAdapter() }
    val dimen72dp by lazy { resources.getDimensionPixelSize(R.dimen.cs_72dp) }
    val horizontalMiddleDimen by lazy {
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle)
    }
    val horizontalMiddle2Dimen by lazy {
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2)
    }
    /**
     * Read once. When true, onCreate shows the tip view and a toast, and onCreateOptionsMenu
     * returns false so no menu is shown.
     */
    val simpleModeEnabled: Boolean by lazy { PictorialRefresher.isSimpleMode(contentResolver) }

    /**
     * Lazy, so the first onDestroy or onResume that touches it also constructs it.
     */
    val privacyChangeDialog by lazy { PrivacyChangeDialog(this) }

    lateinit var myInterestTextRight: TextView
    lateinit var collectionTextRight: TextView
    lateinit var minorsRightTV: TextView

    val TAG = "PictorialSettingActivity_TAG"
    /**
     * Registered in onCreate and unregistered in onDestroy. Each server config change reruns the
     * same two view-model loads that onResume runs.
     */
    val configListener = object : SystemParamsV2Manager.ServerConfigChangeListener {
        override fun onConfigChanged() {
            Logger2.d(TAG, "ServerConfigChangeListener onConfigChanged.")
            configViewModel.launchConfigChangedRoutine()
            configViewModel.fetchSubscribeChannels()
        }
    }
    /**
     * Null intents and every action other than the rotation-status one are ignored. For that
     * action, BindServiceRunnable with code 1 runs on the UI thread.
     */
    val rotationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    "pictorial_rotation_enable_status_changed" -> {
                        runOnUiThread(BindServiceRunnable(this@PictorialSettingActivity, 1))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The coroutine starts on IO and switches straight to Main, because updateMinorsState writes
     * to views. It runs in configViewModel's scope, so it is cancelled when that view model is
     * cleared.
     */
    val authListener = object : DeviceTypeUtil.SubscribeListener {
        override fun onChanged(isMinors: Boolean) {
            configViewModel.viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    updateMinorsState()
                }
            }
        }
    }

    override fun initToolbar() {
        // setActionBar must come first, or actionBar is still null on the next line and the title
        // is silently skipped.
        setActionBar(toolbarBinding.toolbar)
        actionBar?.title = getString(R.string.hn_pictorial_setting_title)
        toolbarBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        ToolbarHelper.setupToolbar(this, toolbarBinding.toolbar)
    }

    /**
     * Maps span codes 1 to 5 to five activities; for example, code 3 opens
     * PermissionShowDialogActivity. Any other code does nothing.
     */
    override fun onSpanClick(action_abstract: Int) {
        Logger2.d(TAG, "action_abstract==" + action_abstract)
        when (action_abstract) {
            1 -> {
                ActivityLauncher2.safeStartActivity(this, Intent(this, ExtendActivity::class.java), null)
            }
            2 -> {
                ActivityLauncher2.safeStartActivity(this, Intent(this, UserAgreementActivity::class.java), null)
            }
            3 -> {
                ActivityLauncher2.safeStartActivity(this, Intent(this, PermissionShowDialogActivity::class.java), null)
            }
            4 -> {
                ActivityLauncher2.safeStartActivity(this, Intent(this, PrivacyStatementActivity::class.java), null)
            }
            5 -> {
                ActivityLauncher2.safeStartActivity(this, Intent(this, PersonalServiceActivity::class.java), null)
            }
            else -> {
            }
        }
    }

    /**
     * The instrumentation enter and exit calls bracket the whole handler. minorsItem also
     * registers this listener, but its id matches no branch here, so its clicks do nothing in this
     * method.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        val id = v?.id
        // The item and the manage button share one branch, so both open the same subscription
        // screen.
        when (id) {
            binding.itemSubscribe.id,
            binding.subscribeChannelsItem.btnSubscribeManage.id -> {
                Logger2.d(TAG, "onClick itemSubscribe or btnSubscribeManage")
                ActivityLauncher2.safeStartActivity(this, Intent(this, SubscribeChannelActivity::class.java), null)
            }
            binding.itemCollection.id -> {
                Logger2.d(TAG, "onClick itemCollection ")
                ActivityLauncher2.safeStartActivity(this, Intent(this, CollectActivity::class.java), null)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout request comes first, and the refresh is posted rather than run directly, so
        // LayoutRefreshTask runs after the view has been laid out for the new configuration.
        binding.pictorialList.requestLayout()
        // An empty list stands in when subscribeChannels has no value yet, so the task never
        // receives null.
        val currentList = configViewModel.subscribeChannels.value ?: ArrayList()
        binding.pictorialList.post(LayoutRefreshTask(this, currentList, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy; without it, the manager would keep a
        // reference to this activity after it is destroyed.
        SystemParamsV2Manager.registerConfigChangeListener(configListener)
        val activityList = ActivityStack.activities()
        // Takes the entry just below the top of ActivityStack. With three entries, lastIndex - 1
        // is 1; with a single entry it is -1, and getOrNull returns null.
        val resourceActivityRef = activityList.getOrNull(activityList.lastIndex - 1)
        val resourceActivityName = resourceActivityRef?.get()?.componentName
        Logger2.d(TAG, "resourceActivityName: $resourceActivityName")
        // A null name becomes the string "null" through toString, so the check is false and the
        // launch is not marked as coming from system settings.
        if (resourceActivityName.toString().contains("MagazinePreferenceActivity")) {
            Logger2.d(TAG, "from system setting")
            BrowserTracker.isFromLauncher = false
            BrowserTracker.markFromSystemSetting(true)
        }
        InitHelperLauncher.invokeInit()
        if (simpleModeEnabled) {
            binding.simpleModeTip.setOnClickListener(SimpleModeTipClickListener())
            binding.simpleModeTip.visibility = View.VISIBLE
            ToastUtil.createToast(getString(R.string.hn_pictorial_not_available_in_simple_mode), null).show()
        }
        // These three visibilities depend on the same mode check as the branch below, so the
        // visible group always matches the switches that get assigned.
        binding.lockScreenGroup.visibility = if (PictorialSettings.isSingleSwitchMode()) View.VISIBLE else View.GONE
        binding.carouselSwitchGroup.visibility = if (!PictorialSettings.isSingleSwitchMode()) View.VISIBLE else View.GONE
        binding.carouselDivider.visibility = if (!PictorialSettings.isSingleSwitchMode()) View.VISIBLE else View.GONE

        if (PictorialSettings.isSingleSwitchMode()) {
            binding.lockScreenItem.root.apply {
                setPadding(0, 0, 0, 0)
                ViewSpacingHelper.applySpacing(resources.getDimensionPixelSize(R.dimen.cs_12dp), this)
            }
            binding.lockScreenItem.title.apply {
                isSingleLine = false
                text = getString(R.string.hn_pictorial_lock_screen_title)
            }
            binding.lockScreenItem.summary.apply {
                isSingleLine = false
                text = getString(R.string.hn_pictorial_lock_screen_summary)
            }
            // The cast throws ClassCastException if the layout's switch view is some other class.
            singleMainSwitch = binding.lockScreenItem.switchView as PictorialRotationSwitch
            // Stored state is written into the switch before its listener is attached, so this
            // initial isChecked change never reaches the listener.
            syncSwitchStates()
            singleMainSwitch.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))
        } else {
            binding.carouselItem.title.text = getString(R.string.hn_pictorial_carousel_tease_title)
            doubleCarouselSwitch = binding.carouselItem.switchView as PictorialRotationSwitch
            binding.slideItem.root.apply {
                setPadding(0, 0, 0, 0)
                ViewSpacingHelper.applySpacing(resources.getDimensionPixelSize(R.dimen.cs_12dp), this)
            }
            binding.slideItem.title.apply {
                isSingleLine = false
                text = getString(R.string.hn_pictorial_slide_switch_title)
            }
            binding.slideItem.summary.apply {
                isSingleLine = false
                text = getString(R.string.hn_pictorial_slide_switch_sub_title)
            }
            doubleSlideSwitch = binding.slideItem.switchView as PictorialRotationSwitch
            // As in the single-switch branch, both switches are synced before their listeners are
            // attached.
            syncSwitchStates()
            doubleCarouselSwitch.setOnCheckedChangeListener(CarouselSwitchListener(this, 1))
            doubleSlideSwitch.setOnCheckedChangeListener(SlideSwitchListener(this, 0))
        }

        binding.itemSubscribe.apply {
            setBackground(getDrawable(R.drawable.list_item_top_corner_selector))
            setClickable(true)
        }
        // Each !! lookup throws if the included list-item layout has no view with that id.
        binding.myInterestItem.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        binding.myInterestItem.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            isSingleLine = false
            text = getString(R.string.hn_pictorial_my_interest)
        }
        myInterestTextRight = binding.myInterestItem.findViewById<TextView>(R.id.hwlistpattern_text_right)!!
        myInterestTextRight.isSingleLine = true

        binding.itemSubscribe.setOnClickListener(this)
        Logger2.d("MinorsModeManager", "isSupportMinors:${DeviceTypeUtil.isSupportMinors}")
        // When minors mode is unsupported, the item is hidden and the spacer's top margin is set
        // to 0. The margin is only changed if the spacer's params carry margins.
        if (!DeviceTypeUtil.isSupportMinors) {
            binding.minorsItem.visibility = View.GONE
            val params = binding.minorsSpacer.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = 0
                binding.minorsSpacer.layoutParams = params
            }
        }

        // Must be assigned before updateMinorsState on the next line, which writes to it;
        // reversing the two lines throws.
        minorsRightTV = binding.minorsItem.findViewById<TextView>(R.id.hwlistpattern_text_right)!!
        updateMinorsState()
        minorsRightTV.setSingleLine()
        binding.minorsItem.setOnClickListener(this)

        // A guideline at 0.5 sets the split point between the title and the right-hand text.
        binding.myInterestItem.findViewById<Guideline>(R.id.hwlistpattern_guide_vertical)!!
            .setGuidelinePercent(0.5f)
        binding.subscribeChannelsItem.btnSubscribeManage.setOnClickListener(this)
        binding.subscribeChannelsItem.recycler.apply {
            layoutManager = LinearLayoutManager(this@PictorialSettingActivity, RecyclerView.HORIZONTAL, false)
            adapter = channelAdapter
        }
        // Posted so ChannelListLayoutTask runs after the list has had its first layout pass.
        binding.pictorialList.post(ChannelListLayoutTask(9, this))

        binding.itemCollection.apply {
            setBackground(getDrawable(R.drawable.list_item_bottom_corner_selector))
            setClickable(true)
        }
        binding.itemCollection.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        binding.itemCollection.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            text = getString(R.string.hn_pictorial_mine_collection_v2)
        }
        collectionTextRight = binding.itemCollection.findViewById<TextView>(R.id.hwlistpattern_text_right)!!
        collectionTextRight.isSingleLine = true
        binding.itemCollection.setOnClickListener(this)

        binding.resourceUpdateHeader.setPadding(
            resources.getDimensionPixelSize(R.dimen.cs_12dp),
            0,
            resources.getDimensionPixelSize(R.dimen.cs_12dp),
            0
        )
        binding.resourceUpdateHeader.background = getDrawable(R.drawable.magicui_hovered_translucent)
        binding.resourceUpdateHeader.findViewById<TextView>(R.id.hwsubheader_title_left)!!.apply {
            text = getString(R.string.hn_pictorial_setting_resource_update)
        }

        binding.autoUpdateItem.root.apply {
            setPadding(0, 0, 0, 0)
            ViewSpacingHelper.applySpacing(resources.getDimensionPixelSize(R.dimen.cs_12dp), this)
        }
        binding.autoUpdateItem.title.apply {
            isSingleLine = false
            text = getString(R.string.hn_pictorial_setting_auto_update)
        }
        binding.autoUpdateItem.summary.apply {
            isSingleLine = false
            text = getString(R.string.hn_pictorial_setting_auto_update_tip)
        }
        val autoUpdateSwitch = binding.autoUpdateItem.switchView as PictorialRotationSwitch
        val silentUpdateRepository = SilentUpdateRepository.instance
        // The switch shows the stored cellular-update setting before its listener is attached, so
        // loading the value triggers no listener callback.
        autoUpdateSwitch.isChecked = silentUpdateRepository.isUpdateOnCellular()
        autoUpdateSwitch.setOnCheckedChangeListener(AutoUpdateSwitchListener(this))

        binding.helpItem.apply {
            setBackground(getDrawable(R.drawable.list_item_corner_selector))
            setClickable(true)
        }
        binding.helpItem.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            text = getString(R.string.hn_pictorial_help_and_service)
        }
        binding.helpItem.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                binding.helpItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                binding.helpItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        // These items get their click actions through ViewClickBinder rather than this activity's
        // onClick.
        ViewClickBinder.setClickAction(binding.helpItem, HelpItemClickAction(7, this))

        binding.carouselSettingsItem.apply {
            setBackground(getDrawable(R.drawable.list_item_bottom_corner_selector))
            setClickable(true)
        }
        binding.carouselSettingsItem.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            text = getString(R.string.hn_pictorial_carousel_settings)
        }
        binding.carouselSettingsItem.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                binding.carouselSettingsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                binding.carouselSettingsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        ViewClickBinder.setClickAction(binding.carouselSettingsItem, CarouselSettingsClickAction(9, this))

        binding.subCarouselSettingsItem.apply {
            setBackground(getDrawable(R.drawable.list_item_bottom_corner_selector))
            setClickable(true)
        }
        binding.subCarouselSettingsItem.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            text = getString(R.string.hn_pictorial_carousel_settings)
        }
        binding.subCarouselSettingsItem.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                binding.subCarouselSettingsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                binding.subCarouselSettingsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        ViewClickBinder.setClickAction(binding.subCarouselSettingsItem, ClickActionLambda(8, this))
        binding.minorsItem.apply {
            setBackground(getDrawable(R.drawable.list_item_corner_selector))
        }
        binding.minorsItem.findViewById<TextView>(R.id.hwlistpattern_title)!!.apply {
            text = getString(R.string.hn_pictorial_minors_mode)
        }
        binding.minorsItem.findViewById<HnMoveSupportLayout>(R.id.hwlistpattern_move_layout)!!
            .setPadding(
                binding.minorsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0,
                binding.minorsItem.resources.getDimensionPixelSize(R.dimen.cs_12dp),
                0
            )
        ViewClickBinder.setClickAction(binding.minorsItem, MinorsItemClickAction(7, this))
        Logger2.d(TAG, "init data")
        // The observers are bound to this activity's lifecycle, so they receive values only while
        // it is at least started and are removed on destroy.
        configViewModel.carouselInterval.observe(this, CarouselIntervalObserver(10, this))
        configViewModel.subscribeChannels.observe(this, SubscribeChannelsObserver(8, this))
        Logger2.d(TAG, "onCreate")
        // Runs BindServiceRunnable with code 0 after 500 ms through the base class handler.
        handler.postDelayed(BindServiceRunnable(this, 0), 500L)
        configViewModel.loadError.observe(this, LoadErrorObserver(10, this))

        lifecycle.addObserver(PictorialSettingLifecycleObserver(this))

        val sdkInt = Build.VERSION.SDK_INT
        Logger2.d(TAG, "checkSetPermission enter:$sdkInt")
        // From API level 30 the check asks whether the app has all-files access. Below that it
        // checks the READ_EXTERNAL_STORAGE runtime permission. Either failure shows the same
        // dialog.
        if (sdkInt >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Logger2.d(TAG, "checkPermission failed")
                showPermissionDialog()
            } else {
                Logger2.d(TAG, "checkPermission isExternalStorageManager ok")
            }
        } else {
            // The array holds one permission, so deniedPermissions ends up either empty or holding
            // that single entry.
            val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            var deniedPermissions = arrayOf<String>()
            val permission = permissions[0]
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions += permission
            }
            if (deniedPermissions.isEmpty()) {
                Logger2.d(TAG, "checkPermission0 ok")
            } else {
                Logger2.d(TAG, "checkPermission0 failed")
                showPermissionDialog()
            }
        }

        cancelActiveNotifications()
    }

    /**
     * activeNotifications lists only this app's notifications. If any are showing, one analytics
     * event is reported and then all of them are cancelled; with none showing, nothing is
     * reported.
     */
    fun cancelActiveNotifications() {
        val notificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications
        if (activeNotifications.isNotEmpty()) {
            Analytics.getInstance().reportEvent(
                "883902010077", mapOf(
                    "actively_into_carousel_with_push" to "0"
                )
            )
            notificationManager.cancelAll()
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 24 dp at density 2.75 gives 66.0, which returns
     * 66.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).roundToInt()
    }

    /**
     * Each call inflates a new dialog and replaces permissionDialog. Touching outside does not
     * close it, but cancelling it, for example with Back, goes to PermissionDialogCancelListener.
     */
    fun showPermissionDialog() {
        val view = View.inflate(this, R.layout.pictorial_permission_media_info, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        // Both buttons are required; !! throws if the layout lacks either id.
        val cancelButton = view.findViewById<HwButton>(R.id.bt_cancle_premission)!!
        val settingButton = view.findViewById<HwButton>(R.id.bt_set_premission)!!
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        settingButton.setOnClickListener(ClickListener(this, this, 1))
        cancelButton.setOnClickListener(PermissionCancelClickListener(5, this))
        dialog.setOnCancelListener(PermissionDialogCancelListener(this))
        permissionDialog = dialog
        dialog.show()
    }

    /**
     * When the device is restricted, lazyKey is non-empty and lazyEnabledFlag is true, the
     * switches are forced off and both stored flags are saved as false and broadcast. Otherwise
     * each assigned switch shows its stored value; for example, with isSlideEnabled true in single
     * mode, singleMainSwitch becomes checked.
     */
    fun syncSwitchStates() {
        if (PictorialSettings.isSingleSwitchMode()) {
            // The forcing branch reads singleMainSwitch without the isInitialized check used by
            // the branch below, so it relies on onCreate having already assigned the switch.
            if (DeviceTypeUtil.isRestricted() && !TextUtils.isEmpty(lazyKey) && lazyEnabledFlag) {
                singleMainSwitch.isChecked = false
                PictorialSettings.saveSwitchStates(false, slideEnabled = false)
                PictorialSettings.notifySwitchChanged(6, false, false, false)
            } else if (::singleMainSwitch.isInitialized) {
                val slideEnabled = PictorialSettings.isSlideEnabled()
                singleMainSwitch.isChecked = slideEnabled
                Logger2.d(TAG, "singleMainSwitch.isChecked: $slideEnabled")
            }
        } else if (DeviceTypeUtil.isRestricted() && !TextUtils.isEmpty(lazyKey) && lazyEnabledFlag) {
            doubleCarouselSwitch.isChecked = false
            doubleSlideSwitch.isChecked = false
            PictorialSettings.saveSwitchStates(false, slideEnabled = false)
            PictorialSettings.notifySwitchChanged(6, false, false, false)
        } else {
            if (::doubleCarouselSwitch.isInitialized) {
                val carouselEnabled = PictorialSettings.isCarouselEnabled()
                doubleCarouselSwitch.isChecked = carouselEnabled
                Logger2.d(TAG, "doubleCarouselSwitch.isChecked: $carouselEnabled")
            }
            if (::doubleSlideSwitch.isInitialized) {
                val slideEnabled = PictorialSettings.isSlideEnabled()
                doubleSlideSwitch.isChecked = slideEnabled
                Logger2.d(TAG, "doubleSlideSwitch.isChecked: $slideEnabled")
            }
        }
    }

    /**
     * In minors mode the subscribe item and its group are hidden and the right-hand text shows the
     * on string; otherwise both are visible and the text shows the off string.
     */
    fun updateMinorsState() {
        Logger2.d(TAG, "setMinorsState,isMinors:" + DeviceTypeUtil.isMinorsMode())
        if (DeviceTypeUtil.isMinorsMode()) {
            binding.itemSubscribe.visibility = View.GONE
            binding.subscribeGroup.visibility = View.GONE
            minorsRightTV.text = getString(R.string.hn_pictorial_turned_on)
        } else {
            binding.itemSubscribe.visibility = View.VISIBLE
            binding.subscribeGroup.visibility = View.VISIBLE
            minorsRightTV.text = getString(R.string.hn_pictorial_turned_off)
        }
    }

    /**
     * Returning false in simple mode means no menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (simpleModeEnabled) {
            return false
        }
        // getIdentifier returns 0 when no resource has that name. A non-zero result means the
        // theme exists and nothing is changed.
        if (resources.getIdentifier("androidhnext:style/Theme.Magic.NoActionBar", null, null) != 0) {
            Logger2.d("UiUtils", "setMenuThemeIfNecessary, do nothing")
        } else {
            // The theme name is assembled through ResourceNameHelper and passed to setTheme; if
            // the lookup fails, themeId is 0.
            val themeName = ResourceNameHelper.combine("raBnoitcA", "oN.iu", "mE.em", "ehT/elyts:txewhdiordna")
            val themeId = resources.getIdentifier(ResourceNameHelper.decode(themeName), null, null)
            setTheme(themeId)
            Logger2.d("UiUtils", "setMenuThemeIfNecessary, themeId: $themeId")
        }
        menuInflater.inflate(R.menu.menu_content, menu)
        // In minors mode the privacy management entry is hidden.
        if (DeviceTypeUtil.isMinorsMode()) {
            menu?.findItem(R.id.privacy_manage)?.isVisible = false
        }
        // Hides the group that holds the toolbar menu's first item; getItem(0) throws if that menu
        // is empty.
        with(toolbarBinding.toolbar.menu) {
            setGroupVisible(getItem(0).groupId, false)
        }
        // The added button sits at the end of the toolbar with a 24 dp end margin and handles its
        // clicks through NavigationClickListener with code 1.
        val btnMore = ImageButton(this).apply {
            setImageResource(R.drawable.btn_menu_more)
            setBackground(ContextCompat.getDrawable(context, android.R.color.transparent))
        }
        toolbarBinding.toolbar.addView(
            btnMore,
            Toolbar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
                setMarginEnd(dpToPx(24))
            }
        )
        // Posted so DispatchRunnable5 runs after the button has been attached and laid out.
        btnMore.post(DispatchRunnable5(2, btnMore, this))
        btnMore.setOnClickListener(NavigationClickListener(this, 1))
        return true
    }

    override fun onDestroy() {
        Logger2.d(TAG, "onDestroy")
        // The dialog and popup are dismissed before super.onDestroy, while the activity window
        // still exists.
        privacyChangeDialog.dismissPrivacyDialog(false)
        popupWindow?.dismiss()
        super.onDestroy()
        SystemParamsV2Manager.unregisterConfigChangeListener(configListener)
        // Only pictorials observers are removed here; the other LiveData observers were bound to
        // the lifecycle in onCreate.
        configViewModel.pictorials.removeObservers(this)
    }

    /**
     * Returns true for every item, so even items with no branch count as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item)
        Logger2.d(TAG, "select menu item: ${item.itemId}")
        when (item.itemId) {
            R.id.privacy_manage -> ActivityLauncher2.safeStartActivity(
                this, Intent(this, PrivacyManageActivity::class.java), null
            )
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit()
        return true
    }

    override fun onRestart() {
        super.onRestart()
        Logger2.d(TAG, "onRestart")
        // Settings may have changed while the activity was stopped, so the switches are reloaded
        // from PictorialSettings.
        syncSwitchStates()
    }

    override fun onResume() {
        super.onResume()
        Logger2.d(TAG, "onResume")
        // These are the same two loads that configListener triggers, so the data refreshes every
        // time the screen returns to the foreground.
        configViewModel.launchConfigChangedRoutine()
        configViewModel.fetchSubscribeChannels()
        cancelActiveNotifications()
        // Once the agreement has been accepted, any open privacy-change dialog is dismissed.
        if (LockScreenSettings.isAgreed()) {
            privacyChangeDialog.dismissPrivacyDialog(false)
        }
        // Launched in lifecycleScope, so it is cancelled if the activity is destroyed.
        // syncCarouselState is only called while the carousel is disabled.
        lifecycleScope.launch {
            if (!PictorialSettings.isCarouselEnabled()) {
                settingsViewModel.syncCarouselState()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * The status is "1" when checked and "0" otherwise. LinkedHashMap keeps switch_type ahead
         * of switch_status in the reported map.
         */
        fun reportSwitchEvent(type: String, isChecked: Boolean) {
            val status = if (isChecked) "1" else "0"
            val params = LinkedHashMap<String, String>()
            params["switch_type"] = type
            params["switch_status"] = status
            Analytics.getInstance().reportEvent("883902010010", params)
        }
    }

    /**
     * Text narrower than 112 dp gets a fixed 164 dp width. Otherwise the width is the text width
     * plus three paddings, capped at the screen width minus 48 dp. For example, at density 3 with
     * 400 px of text and paddings of 36 px each, the result is 508 px, which stays under 1080 -
     * 144 = 936 on a 1080 px screen.
     */
    fun measurePopupWidth(): Int {
        val textWidth = popupContentBinding.popupTitle.paint.measureText(popupContentBinding.popupTitle.text.toString())
        if (textWidth < dpToPx(112)) {
            return dpToPx(164)
        }
        val finalWidth = (textWidth + popupContentBinding.popupEnd.paddingEnd +
            popupContentBinding.popupContainer.paddingStart + popupContentBinding.popupContainer.paddingEnd).toInt()
        return if (finalWidth >= resources.displayMetrics.widthPixels - dpToPx(48)) {
            resources.displayMetrics.widthPixels - dpToPx(48)
        } else {
            finalWidth
        }
    }

    /**
     * Uses the uikit popup only when the package name matches and Class.forName finds the class.
     * In every other case it falls back to a plain PopupWindow, and both paths take their width
     * from measurePopupWidth.
     */
    fun createPopupWindow(contentView: ShadowCardViewLayout): PopupWindow {
        if (packageName == "com.hihonor.magazine") {
            val className = "com.hihonor.android.widget.HwPopupWindow"
            // The uikit popup is only used when its class is present on the device
            val classExists = try {
                Class.forName(className)
                Logger2.d(TAG, "class : $className is exists")
                true
            } catch (e: ClassNotFoundException) {
                Logger2.e(TAG, "class : $className is not exists")
                false
            } catch (e: Exception) {
                Logger2.e(TAG, "Unexpected error while checking class existence :" + e.message)
                false
            }
            if (classExists) {
                val hwPopup = HwPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Blur is turned off, and the fixed width replaces the wrap-content width passed
                // to the constructor.
                hwPopup.setBlurEnabled(false)
                hwPopup.width = measurePopupWidth()
                return hwPopup as PopupWindow
            }
        }
        Logger2.d(TAG, "device do not support uikit")
        return PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = measurePopupWidth()
        }
    }
}
