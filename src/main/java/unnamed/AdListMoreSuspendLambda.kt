/*
 * Suspends the caller until AdManager.getPicTextAdData resumes it with ad data for adUnitId at the
 * position in adConfig.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlin.jvm.internal.Ref

suspend fun AdListMoreSuspendLambda(adUnitId: String, adConfig: Ref.IntRef): Any? {
    val slotIdOne = AdManager.slotIdOne
    val posId = adConfig.element
    // If the block returns a value other than COROUTINE_SUSPENDED, that value is returned at once
    // without suspending.
    return suspendCoroutineUninterceptedOrReturn { cont ->
        AdManager.getPicTextAdData(adUnitId, false, false, true, posId, true, cont)
    }
}
