package unnamed

/**
 * Passes the caller's limit through; the boolean flags are fixed for every call.
 */
internal suspend fun loadDetailFlowAdsCoroutine2(placementId: String, limit: Int): Any? {
    return AdManager.getPicTextAdData(placementId, false, false, true, limit, true)
}
