/*
 * Holds process-wide game-attribution state. buildConfig assembles the SDK configuration from
 * settings, package info and device type. subscribeAppStatus records an item and a weak reference
 * to its activity under the game's package name. When installStateListener later reports taskState
 * 4 for a recorded package, autoOpenWhenInstalled decides between launching the game directly and
 * showing an open-later dialog on the still-live activity, with pendingAutoOpen linking the
 * subscription to that callback.
 */
package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.repository.GameRepository
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object GameGrowthManager {
    private const val TAG = "GAME_GROWTH_MANAGER_TAG"
    private const val OPEN_LATER_TAG = "OpenLaterManager"

    /**
     * Decrypted once, when the object is first accessed, from a string resource via the
     * application context.
     */
    val growthKey = SecurePreferences.decrypt(
        AppContextHolder.getContext(),
        AppContextHolder.getContext().getString(R.string.growth_manager_key),
    )

    private val pendingInstalls = HashMap<String, Any>()

    /**
     * Keyed by package name, so a later subscribeAppStatus for the same package replaces the
     * earlier item and activity. The weak reference lets the activity be collected; the callback
     * then sees null and opens nothing.
     */
    private val pendingAutoOpen =
        ConcurrentHashMap<String, Pair<PictorialGroupData, WeakReference<BaseActivity?>>>()
    var autoOpenEnabled: Boolean = false

    val installStateListener: InstallStateListener =
        object : InstallStateListener() {
            override fun onInstallSuccess(taskInfo: TaskInfo?) {
                Logger2.d(
                    TAG,
                    "onInstallSuccess： ${taskInfo?.appName} ${taskInfo?.pkgName} ${taskInfo?.taskState}",
                )
                // A null task info and any taskState other than 4 are ignored, and packages that
                // were never subscribed find no entry.
                if (taskInfo != null && taskInfo.taskState == 4) {
                    val pkgName = taskInfo.pkgName
                    Logger2.d(
                        TAG,
                        "onAppStatusChanged: ${taskInfo.appName}  ${taskInfo.taskState} installed",
                    )

                    pendingAutoOpen[pkgName]?.let { (itemInfo, activityRef) ->
                        val activity = activityRef.get()
                        autoOpenWhenInstalled(itemInfo, activity)

                    }
                }
            }
        }

    /**
     * Requires a live, non-finishing activity. A rank 4 item may auto-open only if the available
     * detail-flow slot's downloadPopWin is 1, with a missing slot or flag counting as 1; every
     * other rank may always. An item without gameInfo then launches at once with isAutoOpen true.
     * One with gameInfo goes through the open-later dialog, but only when the activity implements
     * ActivityCallback.
     */
    private fun autoOpenWhenInstalled(itemInfo: PictorialGroupData, activity: BaseActivity?) {
        Logger2.d(TAG, "autoOpenWhenInstalled")
        if (activity == null || activity.isFinishing) {
            Logger2.d(TAG, "activity is null or finishing")
            return
        }
        var isDetailClick = true
        if (itemInfo.rank == 4) {
            val detailFlowAdSlotInfo = AdSlotManager.getAvailableDetailFlowAdSlotInfo()
            isDetailClick = (detailFlowAdSlotInfo?.downloadPopWin ?: 1) == 1
        }
        // Captures the activity. Any exception from launchGame is caught by runCatching and only
        // logged, so a failed launch does not propagate out of the install callback.
        val startOpenThirdApp: (PictorialGroupData, Boolean) -> Unit = { info, isAutoOpen ->
            Logger2.d(TAG, "startOpenThirdApp id: ${info.id}")
            val result = activity?.let {
                runCatching {
                    Logger2.d(TAG, "startOpenThirdApp launch game")
                    GameRepository.getInstance().launchGame(info.rank, info, it, isAutoOpen)
                }
            }
            result?.exceptionOrNull()?.let { e ->
                Logger2.b(TAG, "startOpenThirdApp error msg: ${e.message}")
            }
        }
        val type = itemInfo.rank
        Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenInstalled isAutoOpenSupport: $isDetailClick type: $type")
        if (!isDetailClick) {
            Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenInstalled is not support auto open")
        } else {
            val gameInfo = itemInfo.gameInfo
            Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenClick supportOpenLater: true type: $type")
            if (gameInfo == null) {
                Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenClick no support open later")
                startOpenThirdApp(itemInfo, true)
            } else {
                val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenClick keyguard is locked")
                // Only an ActivityCallback can show the dialog; on other activities nothing opens.
                if (activity is ActivityCallback) {
                    // Reported before the dialog appears, whichever button the user presses.
                    AdReporter2.reportOpenLaterClick(gameInfo, type, itemInfo)
                    // onOpen runs OpenLaterAction with the launcher lambda and 1, while onLater
                    // receives an OpenLaterCancelAction object built from the same item.
                    activity.showAdDialog(
                        null,
                        type,
                        gameVo = gameInfo,
                        adSource = "7",
                        onOpen = { OpenLaterAction(activity, itemInfo, startOpenThirdApp, 1).invoke() },
                        onLater = OpenLaterCancelAction(activity, type, gameInfo, itemInfo),
                    )
                } else {
                    Logger2.d(OPEN_LATER_TAG, "handleOpenLaterWhenClick activity is not ad interface")
                }
            }
        }
    }

    val gwListener: GWListener =
        object : GWListener() {
            override fun onClicked() {
                super.onClicked()
                Logger2.d(TAG, "onAdClicked...")
            }

            override fun onImpression() {
                super.onImpression()
                Logger2.d(TAG, "onAdImpression...")
            }
        }

    /**
     * Reads both personalisation switches with false as the default, then builds the config. The
     * version name falls back to "0.0" only on NameNotFoundException, whereas the version code
     * falls back to -1 on any exception.
     */
    fun buildConfig(udid: String?, secret: String?): HnGWConfig {
        val adRecommend: Boolean = PictorialSettings.resolvePersonalizedAd(false) // 读取广告个性化总开关
        val isPersonalRecommend: Boolean = PictorialSettings.isPersonalRecommendEnabled(false) // 读取个性化推荐开关
        Logger2.d(TAG, "aaa: $adRecommend $isPersonalRecommend")
        val builder: HnGWConfig.Builder =
            HnGWConfig.Builder()
                .setSecret(secret)
                .setMediaType("006")
                .setMediaVersion(
                    try {
                        AppContextHolder.getContext().packageManager.getPackageInfo(
                            AppContextHolder.getContext()
                                .packageName, PackageManager.GET_META_DATA
                        ).versionName!!
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger2.b(TAG, "name not found exception in getVersion")
                        "0.0"
                    },
                )
                .setMediaVersionCode(
                    try {
                        AppContextHolder.getContext().packageManager.getPackageInfo(
                            AppContextHolder.getContext()
                                .packageName, PackageManager.GET_META_DATA
                        ).versionCode
                    } catch (e: Exception) {
                        Logger2.b(TAG, "Get package info exception!")
                        -1
                    },
                )
                .setDebug(true)
                .sethType(Build.MODEL)
                .setUdid(udid)
                .setpName("com.hihonor.magazine")
                .setTerminalType(
                    when (DeviceUtil.getTerminalType()) {
                        // Foldable sizes map to "3", tablets to "2", phones to "1", and any other
                        // terminal type to "0".
                        TerminalType.Foldable, TerminalType.FoldableLarge -> "3"
                        TerminalType.Tablet,
                        TerminalType.TabletLarge,
                            -> "2"

                        TerminalType.Phone, TerminalType.PhoneLarge -> "1"
                        else -> "0"
                    }
                )
                .setEngineVersion(
                    "16.0.15.100"
                )
                .setOaidHw("oaidhw")
                .setOaidRy("oaidry")
                .setPriorityUseGcDownload(false)
                .setIsPersonalRecommend(isPersonalRecommend)
                .setAdRecommend(adRecommend)
                .setHalfAreaReport(true)
        // The build() result is asserted non-null, so a null from the builder throws here.
        val config: HnGWConfig = builder.build()!!
        return config
    }

    /**
     * Without a game package name nothing is recorded, so the install callback can never auto-open
     * this item. The activity may be null; autoOpenWhenInstalled then returns early.
     */
    fun subscribeAppStatus(itemInfo: PictorialGroupData, activity: BaseActivity?) {
        val pkgName = itemInfo.gameInfo?.gamePackageName
        if (pkgName == null) {
            Logger2.b("GameRepository", "subscribeAppStatus: pkgName is null")
            return
        }
        pendingAutoOpen[pkgName] = itemInfo to WeakReference(activity)
    }

}
