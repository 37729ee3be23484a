/*
 * Forwards each load-more flag value to the helper's dealLoadMoreFlag after logging it; the
 * collector holds no state of its own.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DetailViewLoadMoreCollector<T : Int> internal constructor(private val helper: PictorialDetailViewHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        ErrorLogger2.logValue(value, "flowDataLoadMoreFlag collect --- ", "PictorialDetailViewHelper")
        helper.dealLoadMoreFlag(value)
    }
}
