/*
 * Wraps one call to AdManager.getAdUnitIdMap, passing the unit id, two fixed false flags and the
 * values held in the two ref cells.
 */
package unnamed

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class AdUnitMapCoroutine(
    private val unitId: String?,
    private val adConfig: BooleanRef?,
    private val adSettings: IntRef?
) {
    /**
     * Both ref cells are read at call time, and a null cell throws.
     */
    suspend fun invokeSuspend() =
        AdManager.getAdUnitIdMap(
            unitId,
            false,
            false,
            adConfig!!.element,
            adSettings!!.element
        )
}
