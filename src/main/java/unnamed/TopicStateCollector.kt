/*
 * Suspends collecting the flow, routing each value through a new FlowDataCollector to the helper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

suspend fun TopicStateCollector(flow: Flow<LoadFlagData>, vh: PictorialDetailViewHelper) {
    flow.collect(FlowDataCollector(vh))
}
