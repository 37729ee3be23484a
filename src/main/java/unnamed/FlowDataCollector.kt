/*
 * Forwards each LoadFlagData emitted to it to the helper's static load-flag handler, after logging
 * it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowDataCollector(private val helper: PictorialDetailViewHelper) : FlowCollector<LoadFlagData> {
    override suspend fun emit(value: LoadFlagData) {
        Logger2.d("PictorialDetailViewHelper", "flowDataLoadFlag collect --- $value")
        // Destructuring goes by component order, so the first three components must be flag, then
        // data id, then source name.
        val (flag, dataId, sourceName) = value
        PictorialDetailViewHelper.handleDataLoadFlag(helper, flag, dataId, sourceName)
    }
}
