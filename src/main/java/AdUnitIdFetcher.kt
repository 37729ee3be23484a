/*
 * Fetches picture-text ad data for a fixed unit id, reading the shared IntRef's value at each
 * call.
 */
import kotlin.jvm.internal.Ref.IntRef

class AdUnitIdFetcher(private val unitId: String, private val adConfig: IntRef) {

    suspend fun fetch() : AdList{
        return AdManager.getPicTextAdData(
            unitId,
            isSetting = true,
            adConfig = adConfig.element
        )
    }
}
