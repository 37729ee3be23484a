/*
 * Passes each emitted list, with the fixed set of checked ids, to the view model on the main
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class ChannelSetCollector(
    private val channelViewModel: SubscribeChannelViewModel,
    private val set: Set<String>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-list value throws ClassCastException here.
        val arrayList = value as List<*>
        withContext(Dispatchers.Main) {
            channelViewModel.updateChannelSelection(arrayList, set)
        }
    }
}
