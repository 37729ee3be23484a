package unnamed

/**
 * Told when the first slide's latest ad expiry moved while the first picture is not locked
 * (FirstSlideScreenAdManager.loadAdData); nothing in the first commit says more of what it does,
 * so it only logs the result it is handed.
 */
object NetEaseDrmSessionManager2 {
    fun handleColdExitAuthResult(result: Any?) {
        LogUtil.d("FirstSlideScreenAdManager", "handleColdExitAuthResult: $result")
    }
}
