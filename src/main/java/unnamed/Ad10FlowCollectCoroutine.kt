/*
 * Suspends while collecting the ad flow through an Ad10FlowCollector bound to helper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

suspend fun collectAd10Flow(flow: Flow<AdData?>, helper: PictorialDetailViewHelper) {
    flow.collect(Ad10FlowCollector(helper))
}
