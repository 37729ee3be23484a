package unnamed

/**
 * Whether the first slide's screen ads may be loaded: the first-swipe slot is configured (enabled)
 * and within its effective time.
 */
object FirstSlideScreenAdChecker {
    suspend fun canLoadFirstSlideScreenAdData(): Boolean {
        val slotInfo = FirstSlideScreenAdManager.checkAndUpdateAdState()
        if (slotInfo == null) {
            LogUtil.d("FirstSlideScreenAdChecker", "canLoadFirstSlideScreenAdData, slotInfo is null")
            return false
        }
        return slotInfo.isEffective()
    }
}
