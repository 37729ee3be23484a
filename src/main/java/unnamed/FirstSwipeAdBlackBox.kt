package unnamed

/**
 * The first-swipe ad's black box: the last ad request (id, load type, time) and the last time an
 * ad was used for the first slot, kept for the ad state logs.
 */
object FirstSwipeAdBlackBox {
    private const val TAG = "FirstSwipeAdBlackBox"

    @Volatile
    var lastRequestId: String? = null
        private set

    @Volatile
    var lastLoadType: Int = -1
        private set

    @Volatile
    var lastRequestTime: Long = 0L
        private set

    @Volatile
    var lastUseAdTime: Long = 0L
        private set

    fun recordRequestAd(requestId: String, loadType: Int) {
        lastRequestId = requestId
        lastLoadType = loadType
        lastRequestTime = System.currentTimeMillis()
        LogUtil.d(TAG, "recordRequestAd requestId: $requestId, loadType: $loadType")
    }

    fun recordUseAdTime() {
        lastUseAdTime = System.currentTimeMillis()
        LogUtil.d(TAG, "recordUseAdTime $lastUseAdTime")
    }
}
