/*
 * Reads the banner, splash and native holders' current values at call time and forwards them to
 * Constants.getAdUnitIdMap.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AdUnitIdMapCoroutine(private val placementId: String, private val isPreload: Boolean, private val enableBanner: Ref.BooleanRef, private val enableSplash: Ref.BooleanRef, private val nativeConfig: Ref.IntRef) {

    suspend fun fetchAdUnitIdMap(): MutableMap<String, String> = Constants.getAdUnitIdMap(placementId, isPreload, enableBanner.element, enableSplash.element, nativeConfig.element)
}
