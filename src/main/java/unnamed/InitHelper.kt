/*
 * Performs one-time app startup after network use is confirmed. The isInitialized flag guards it,
 * then the calling thread runs SDK setup, server configuration loads, lock-screen switch seeding,
 * silent-update scheduling, minors-mode detection and feedback setup in a fixed order. Slower work
 * is launched on IO coroutines. One of these ends by calling reportTodaySwitchSetStatus, which
 * sends the current switch settings and stores today's date in the pictorial_res_manager cache, so
 * a second call on the same day returns early. The two lock-screen helpers read and seed the
 * keyguard preferences kept in device-protected storage.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.hihonor.datas.PictorialSwitchSetStatus
import com.hihonor.gamecenter.attributionsdk.base.HnGW
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.function.silentupdate.data.repository.TimerRepository
import com.dorbebex.pictorial.function.silentupdate.domain.JobSilentUpdater
import com.dorbebex.pictorial.function.silentupdate.domain.RefreshSource
import com.dorbebex.pictorial.function.silentupdate.domain.SilentUpdater
import com.dorbebex.pictorial.function.silentupdate.domain.TimerPolicyManager
import com.dorbebex.pictorial.util.FeedbackManager
import com.dorbebex.pictorial.util.PictorialPreviewCache
import com.networkbench.agent.impl.NBSAppAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.time.LocalDate

object InitHelper {

    private const val TAG = "InitHelper"

    @JvmField
    var isInitialized: Boolean = false

    /**
     * Order matters here: the GRS context reference is set before initGRS, InitInfoManager.init
     * runs before updateInitInfoFromServer, and initMinorsMode stores DeviceTypeUtil.minorsMode
     * before isMinorsMode() is queried for the feedback setup.
     */
    fun initByNetConfirmed(appContext: Context) {
        if (isInitialized) {
            Logger2.d(TAG, "initByNetConfirmed: has initialized")
            return
        }
        isInitialized = true
        Logger2.d(TAG, "initByNetConfirmed Initializing")

        GrsUtils.appContextRef = WeakReference(appContext)
        initGRS()

        Analytics.getInstance().init(appContext)

        AdManager2.initAd()

        initTingYun(appContext)
        NBSAppAgent.enableUpload()
        initGameGrowth()

        Logger2.d("SystemParamsManager", "initByNetConfirmed: updateFromServer")
        InitInfoManager.init()
        InitInfoManager.updateInitInfoFromServer()

        // A full configuration load is skipped only when the channels were migrated and a configuration is cached
        val forceRefresh =
            if (CacheRegistry.getInstance("pictorial_res_manager").getBoolean("channel_migrate_flag")) {
                SystemParamsManager.getInstance().cache == null
            } else {
                true
            }
        // Worked cases: with no migrate flag, forceRefresh is true; migrated with a null cache, it
        // is true; migrated with a cached configuration, it is false. The value is passed to
        // updateFromServer together with InitConfigCallback.
        SystemParamsV2Manager.updateFromServer(forceRefresh, InitConfigCallback)

        // Returns immediately, because all of its work runs inside its own IO coroutine.
        initPictorial(appContext)
        initCarouselAndSlideSwitch()
        initLockscreenParams()

        TimerPolicyManager.loadPit1Ad()
        JobSilentUpdater.registerScheduleJob(appContext)
        SilentUpdater.register(appContext)
        // The preload config check finishes before executeAndRefresh starts, since both run in
        // sequence in one coroutine, but initByNetConfirmed does not wait for either of them.
        CoroutineScope(Dispatchers.IO).launch {
            TimerRepository.checkAndFetchPreloadConfig(true)
            TimerPolicyManager.executeAndRefresh(RefreshSource.INIT)
        }
        PictorialPreviewCache.init()

        initMinorsMode()

        val feedbackManager = FeedbackManager
        feedbackManager.init(!DeviceTypeUtil.isMinorsMode())
        // Hands upload failures from the feedback SDK's callback holder to the handler exposed by
        // FeedbackManager.
        FeedbackSdkHelper.callbackHolder.onUploadFailed = feedbackManager.onFeedbackUploadFailed

        PictorialTopicManager.init()
    }

    /**
     * Builds one analytics event describing the current switches and checked channels. It then
     * stores today's ISO date from LocalDate.toString, so a call later that same day matches it
     * and returns early. If reportEvent throws, no date is stored and the next call tries again.
     */
    suspend fun reportTodaySwitchSetStatus(appContext: Context) {
        val today = LocalDate.now().toString()
        Logger2.d(TAG, "isTodayReportSwitchSetStatus, today -> $today")
        val isReported =
            CacheRegistry.getInstance("pictorial_res_manager")
                .getString("key_report_switch_set_day")
        Logger2.d(TAG, "isTodayReportSwitchSetStatus, isReported -> $isReported")
        if (isReported == today) {
            Logger2.d(TAG, "onPictorialSwitchSetStatusEvent, today has report switch set")
            return
        }
        val checkedChannels = ChannelInfoManager.getCheckedChannelIds().toList()
        // Each flag is sent as "1" or "0". For the nullable getters used below, the == true
        // comparison counts null as "0".
        val ssw = if (PictorialSettings.isPictorialSwitchOn(false)) "1" else "0"
        val swa = if (PictorialSettings.isAutoUpdateOn(false)) "1" else "0"
        val lsw = if (PictorialSettings.isScreenSlideEnabled()) "1" else "0"
        val sw4 = if (PictorialSettings.isSlideSwitchOn()) "1" else "0"
        val sem = if (PictorialSettings.isCarouselSwitchOn()) "1" else "0"
        val ckb = if (SilentUpdateRepository.instance.isUpdateOnCellular()) "1" else "0"
        val bac = if (PictorialSettings.getRecommendSwitch() == true) "1" else "0"
        val jza = if (PictorialSettings.getCustomSwitch() == true) "1" else "0"
        val bdui = if (PictorialSettings.getTitleSwitch() == true) "1" else "0"
        val isUsingAOD = if (PictorialSettings.isUsingAod()) "1" else "0"

        // -999 is what getInt returns when the global setting is absent, and it is sent unchanged
        // in the status.
        val lockMagazineTimeDiff: Int = Settings.Global.getInt(
            appContext.contentResolver, "magazinelock_switch_time", -999
        )

        // The arguments are positional, so their order must match the PictorialSwitchSetStatus
        // constructor.
        val status = PictorialSwitchSetStatus(
            ssw, swa, lsw, sw4, sem, ckb, bac, jza, bdui, isUsingAOD, checkedChannels, lockMagazineTimeDiff
        )

        val params = LinkedHashMap<String, String>()
        // The whole status goes as one JSON string under switch_content, with the send time in
        // epoch milliseconds as event_stamp.
        params["switch_content"] = GsonUtil.toJson(status)
        params["event_stamp"] = System.currentTimeMillis().toString()
        Analytics.getInstance().reportEvent("883902010069", params)
        // The date is read again rather than reused, so a report that runs past midnight stores
        // the new day.
        val today2 = LocalDate.now().toString()
        Logger2.d(TAG, "setTodayReportSwitchSetStatus, today -> $today2")
        CacheRegistry.getInstance("pictorial_res_manager")
            .putString("key_report_switch_set_day", today2)
    }

    private fun initGRS() {
        try {
            Logger2.d("GRSUtils", "enter grs prod")
        } catch (e: Exception) {
            Logger2.e("GRSUtils", "init failed:")
        }
    }

    /**
     * Double-checked: the unlocked check skips the lock once init is done. The repeated check
     * inside the lock stops a second startInit when two callers pass the first check at the same
     * time.
     */
    private fun initTingYun(appContext: Context) {
        if (TingYunWrapper.isInitCompleted) {
            Logger2.d("TingYunWrapper", "tingyun is init completed")
        } else {
            synchronized(TingYunWrapper.lock) {
                if (TingYunWrapper.isInitCompleted) {
                    return@synchronized
                }
                TingYunWrapper.startInit(appContext.applicationContext)
            }
        }
    }

    /**
     * Only a completed HnGW init sets autoOpenEnabled to true. An empty growth key, or any
     * exception while building the config or initializing, leaves it false. The account listener
     * is added before init, so it stays registered even if init throws.
     */
    private fun initGameGrowth() {
        val appKey = GameGrowthManager.growthKey
        Logger2.d("GAME_GROWTH_MANAGER_TAG", "doInit enter1 ")
        try {
            if (appKey.isNotEmpty()) {
                PictorialSettings.accountListeners.add(GameGrowthAccountListener(appKey))
                val appId = AccountUtils.getDeviceUdid()
                val config = GameGrowthManager.buildConfig(appId, appKey)
                HnGW.get().init(AppContextHolder.getContext(), config)
                GameGrowthManager.autoOpenEnabled = true
            } else {
                GameGrowthManager.autoOpenEnabled = false
            }
        } catch (e: Exception) {
            Logger2.d("GAME_GROWTH_MANAGER_TAG", "exception: ${e.message}")
            GameGrowthManager.autoOpenEnabled = false
        }
    }

    /**
     * Copies the keyguard's lock-screen preferences from device-protected storage into
     * PictorialSettings, with the three switches defaulting to true. Example: a stored
     * lockscreen_order that matches no LockscreenOrder value, or an absent key read as 0 that
     * matches none, falls back to RANDOM.
     */
    private fun initLockscreenParams() {
        val sharedPreferences = AppContextHolder.getContext().createDeviceProtectedStorageContext()
            .getSharedPreferences("com.android.keyguard_preferences", Context.MODE_PRIVATE)
        PictorialSettings.setRecommendEnabled(sharedPreferences.getBoolean("lockscreen_recommend", true))
        PictorialSettings.setCustomEnabled(sharedPreferences.getBoolean("lockscreen_custom", true))
        PictorialSettings.setTitleEnabled(sharedPreferences.getBoolean("lockscreen_title", true))
        PictorialSettings.setLockscreenOrder(
            PictorialSettings.LockscreenOrder.entries.firstOrNull {
                it.value == sharedPreferences.getInt("lockscreen_order", 0)
            } ?: PictorialSettings.LockscreenOrder.RANDOM
        )
    }

    /**
     * Seeds pictorial_agreement and the switch defaults only when the branch's global feature
     * setting is absent (read as Int.MAX_VALUE) or the preference was never written; otherwise the
     * stored state is left as it is. The AOD branch stores the screen-slide state as the
     * agreement. The other branch stores isAgreeDefault() and also applies the carousel and slide
     * defaults.
     */
    private fun initCarouselAndSlideSwitch() {
        Logger2.d("PictorialSwitch_TAG", "initCarouselAndSlideSwitch from InitHelper")
        val sp = AppContextHolder.getContext().createDeviceProtectedStorageContext().getSharedPreferences(
            "com.android.keyguard_preferences", Context.MODE_PRIVATE
        )
        if (PictorialSettings.isUsingAod()) {
            if (Settings.Global.getInt(
                    AppContextHolder.getContext().contentResolver,
                    "enable_magazinelock_feature",
                    Int.MAX_VALUE
                ) == Int.MAX_VALUE || !sp.contains("pictorial_agreement")
            ) {
                // 协议值默认值统一存入sp中
                val isAgreeDefault = PictorialSettings.isScreenSlideEnabled()
                // apply() makes the value visible in sp at once but may write it to disk later.
                sp.edit().putBoolean("pictorial_agreement", isAgreeDefault).apply()
                Logger2.d(
                    "PictorialSwitch_TAG",
                    "setScreenSlideSwitch from initCarouselAndSlideSwitch, isEnable: $isAgreeDefault"
                )
                PictorialSettings.setScreenSlideSwitch(4, isAgreeDefault, true, false)
            }
            // else do nothing
        } else {
            if (Settings.Global.getInt(
                    AppContextHolder.getContext().contentResolver,
                    "enable_magazinelock_carousel_feature", Int.MAX_VALUE
                ) == Int.MAX_VALUE
                || !sp.contains("pictorial_agreement")
            ) {
                val defaultV = PictorialSettings.isAgreeDefault()
                // Both defaults are read before any setter below runs, so the log and the setters
                // use the same values.
                val carouselEnableDefault = PictorialSettings.isCarouselSwitchOn()
                val slideEnableDefault = PictorialSettings.isSlideSwitchOn()
                sp.edit().putBoolean("pictorial_agreement", defaultV).apply()
                Logger2.d(
                    "PictorialSwitch_TAG",
                    "setPictureCarouselSwitchV2 from initCarouselAndSlideSwitch, isAgree:" +
                            "$defaultV, carouselEnable: $carouselEnableDefault, slideEnable: $slideEnableDefault"
                )
                PictorialSettings.setPictureCarouselSwitchV2(
                    carouselEnableDefault, true
                )
                PictorialSettings.setScreenSlideSwitch(4, slideEnableDefault, true, false)
            }
            // else do nothing
        }
    }

    /**
     * Launches one IO coroutine under a SupervisorJob and returns. The coroutine disables screen
     * lock through PictorialManager, queues the refresh task, optionally starts the blacklist
     * check and finally sends the daily switch report.
     */
    private fun initPictorial(appContext: Context) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            PictorialManager.setScreenLockEnabled(false)
            Logger2.d("PictorialManager", "initPictorial")
            // The refresh of the pictorial data (kind 4) runs on the request engine's workers.
            RequestExecutor.execute(ActionTask(TaskDefine.TYPE_REFRESH))

            val orientation = AppContextHolder.getContext().resources.configuration.orientation
            // The default true means the blacklist check runs unless the key was stored as false.
            val needRemoveBlackList = ContextUtil.get(
                AppContextHolder.getContext(),
                "is_need_remove_udgrade_blacklist",
                true
            ) as Boolean
            if (needRemoveBlackList) {
                // Launched in its own main-thread scope, so the report below does not wait for the
                // blacklist check.
                CoroutineScope(Dispatchers.Main).launch {
                    CheckUpgradeBlacklistCoroutine.checkAndRemoveUpgradeBlacklist()
                }
            }

            reportTodaySwitchSetStatus(appContext)
        }
    }

    /**
     * minors_mode equal to 1 means supported; any other value, or an absent key read as 0, means
     * not supported. The current mode is then queried, and a MinorsModeObserver on the main looper
     * is registered for later changes to DeviceTypeUtil.minorsModeKey.
     */
    private fun initMinorsMode() {
        DeviceTypeUtil.supportMinorsMode =
            Settings.Secure.getInt(AppContextHolder.getContext().contentResolver, "minors_mode", 0) == 1
        Logger2.d("MinorsModeManager", "support minors mode:" + DeviceTypeUtil.supportMinorsMode)
        DeviceTypeUtil.minorsMode = DeviceTypeUtil.queryMinorsMode(AppContextHolder.getContext())
        Logger2.d("MinorsModeManager", "is minors mode:" + DeviceTypeUtil.minorsMode)
        val context = AppContextHolder.getContext()
        val uri = Settings.Secure.getUriFor(DeviceTypeUtil.minorsModeKey)
        val contentResolver = context.contentResolver
        val handler = Handler(Looper.getMainLooper())
        contentResolver.registerContentObserver(uri, false, MinorsModeObserver(context, uri, handler))
    }
}
