/*
 * Decides which bright and swipe splash content to show, each taken as the first entry of its
 * repository list. Both paths check preference exposure flags and whether the user is silent, but
 * in a different order and with different outcomes: silent users never get a bright splash, while
 * a silent user may still see an exposed swipe splash once enough days have passed since the last
 * guide day.
 */
package unnamed

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import java.time.LocalDate

object SplashHelper {

    private const val TAG = "SplashHelper"
    private const val STORAGE_TAG = "SplashStorageHelper"

    // 判断闪屏是否为当前刷新内容 true-是，false-不是
    suspend fun isBrightSplashByGroupId(groupId: String?): Boolean {
        LogUtil.debug(TAG, "checkIsBrightSplashByGroupId start groupId: $groupId")
        // Exposure is ignored here, so the result is true when the first bright entry's group id
        // equals groupId; a null groupId also matches when no data comes back (silent user or
        // empty list), since null == null.
        val result = getBrightSplashData(true)?.groupInfo?.groupId == groupId
        DebugLogger.logFlag("checkIsBrightSplashByGroupId result: ", TAG, result)
        return result
    }

    // 获取常亮闪屏数据（列表第一条）
    suspend fun getBrightSplashData(
        ignoreExpose: Boolean
    ): BrightGroupWithPicture? {
        LogUtil.debug(TAG, "getBrightSplashData start ignoreExpose: $ignoreExpose")
        // 判断是否为静默用户，是则直接返回空
        val isSilenceUser: Boolean = StatusBarUtils.isSilent()
        DebugLogger.logFlag("checkIsSilentUser: ", TAG, isSilenceUser)
        if (isSilenceUser) {
            LogUtil.debug(TAG, "getBrightSplashData user is silent")
            return null
        }

        // 是否检测曝光状态
        val isExposed: Boolean =
            if (ignoreExpose) {
                false
            } else {
                // The flag defaults to false, so an unset preference counts as not exposed.
                val exposed = SplashStorageHelper.getPreferences().getBoolean("is_bright_splash_exposed", false)
                LogUtil.debug(STORAGE_TAG, "isBrightSplashExposed: $exposed")
                LogUtil.debug(TAG, "checkBrightSplashIsExposed: $exposed")
                exposed
            }
        if (isExposed) {
            LogUtil.debug(TAG, "getBrightSplashData data is exposed")
            return null
        }

        // 获取数据
        val list: MutableList<BrightGroupWithPicture>? =
            SplashRepository.getBrightSplashList()
        if (list.isNullOrEmpty()) {
            LogUtil.debug(TAG, "getBrightSplashData list is null or empty")
            return null
        }
        // Only the head of the list is returned; its order comes from the repository.
        val result: BrightGroupWithPicture = list.first()
        LogUtil.debug(
            TAG,
            "getBrightSplashData end id: ${result.groupInfo.groupId} title: ${result.groupInfo.title}"
        )
        return result
    }

    // 获取常亮闪屏数据量
    suspend fun getBrightSplashSize(): Int {
        LogUtil.debug(TAG, "getBrightSplashSize start")
        val result: BrightGroupWithPicture? = getBrightSplashData(false)
        LogUtil.debug(
            TAG,
            "getBrightSplashSize end id: ${result?.groupInfo?.groupId} title: ${result?.groupInfo?.title}"
        )
        // The size is only ever 0 or 1 because just the first entry is fetched, and unlike the
        // group id check the exposure flag is honoured here.
        return if (result != null) 1 else 0
    }

    // 获取划动闪屏数据
    suspend fun getSwipeSplashData(): PictorialGroupData? {
        LogUtil.debug(TAG, "getSwipeSplashData start")
        // 是否检测曝光状态
        val isExposed: Boolean = SplashStorageHelper.getPreferences().getBoolean("is_swipe_splash_exposed", false)
        LogUtil.debug(STORAGE_TAG, "isSwipeSplashExposed: $isExposed")
        LogUtil.debug(TAG, "checkSwipeSplashIsExposed: $isExposed")
        // For an unexposed swipe splash the silence check is skipped and the data is always looked
        // up.
        if (isExposed) {
            // 判断静默用户是否不需要显示闪屏
            val isSilenceUser: Boolean = StatusBarUtils.isSilent()
            DebugLogger.logFlag("isSilenceUserNoNeedSplash isSilenceUser: ", TAG, isSilenceUser)
            val isNoNeed: Boolean
            if (!isSilenceUser) {
                LogUtil.debug(TAG, "isSilenceUserNoNeedSplash is not silence user")
                // A non-silent user who has already been shown the swipe splash gets nothing.
                isNoNeed = true
            } else {
                LogUtil.debug(STORAGE_TAG, "getLastSilenceUserGuideDay")
                val lastGuideDay = SplashStorageHelper.getPreferences().getLong("last_silence_user_guide_day", 0L)
                LogUtil.debug(STORAGE_TAG, "getLastSilenceUserGuideDay: $lastGuideDay")
                val guideConfig = SystemParamsManager.getInstance().getGuideFrequencySetConfig()
                // Days elapsed since the stored epoch day; with the default 0, a missing entry
                // gives a very large interval.
                val interval = LocalDate.now().toEpochDay() - lastGuideDay
                LogUtil.debug(
                    TAG,
                    "isSilenceUserNoNeedSplash lastGuideDay: $lastGuideDay guideConfig: $guideConfig interval: $interval"
                )
                // Example: last guide day 100, today 103 and config 3 give interval 3, which is
                // not below 3, so the splash is shown; today 102 gives 2 and hides it.
                isNoNeed = interval < guideConfig
                DebugLogger.logFlag("isSilenceUserNoNeedSplash result: ", TAG, isNoNeed)
            }
            if (isNoNeed) {
                LogUtil.debug(TAG, "getSwipeSplashData data is exposed")
                return null
            }
        }
        // 获取数据
        val list: MutableList<PictorialGroupData>? =
            SplashRepository.getSwipeSplashList()
        if (list.isNullOrEmpty()) {
            LogUtil.debug(TAG, "getSwipeSplashData list is null or empty")
            return null
        }
        val result: PictorialGroupData = list.first()
        // A missing state row counts as not collected; only isCollected equal to 1 means saved.
        val isSaved: Boolean = PictorialDbManager.database.pictorialStateDao().getStateInfo(result.id)?.isCollected == 1
        LogUtil.debug(TAG, "getSwipeSplashData end id: ${result.id} title: ${result.title} state: $isSaved")
        // Adds one to the collection count only when collected; the list entry itself is left
        // untouched because copy returns a new object.
        return result.copy(collectionNum = result.collectionNum + (if (isSaved) 1 else 0), isCollected = isSaved)
    }
}
