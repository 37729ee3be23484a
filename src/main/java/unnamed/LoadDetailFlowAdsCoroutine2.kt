/*
 * Turns the callback-based AdManager.getPicTextAdData into a suspend call by passing it the raw
 * continuation.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun loadDetailFlowAdsCoroutine2(placementId: String, limit: Int): Any? {
    return suspendCoroutineUninterceptedOrReturn { cont ->
        AdManager.getPicTextAdData(placementId, false, false, true, limit, true, cont)
    }
}
