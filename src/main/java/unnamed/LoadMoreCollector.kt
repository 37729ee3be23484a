/*
 * Casts each emitted flow value to Number, logs its Int form and passes that to
 * viewHelper.dealLoadMoreFlag; values that are not numbers throw ClassCastException.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector<T>(private val viewHelper: PictorialDetailViewHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val intValue = (value as Number).toInt()
        LogHelper.logIntValue(intValue, "flowDataLoadMoreFlag collect --- ", "PictorialDetailViewHelper")
        viewHelper.dealLoadMoreFlag(intValue)
    }
}
