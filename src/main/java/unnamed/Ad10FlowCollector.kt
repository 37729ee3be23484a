/*
 * Logs each ad value the flow emits and, when it is non-null and the helper has a child detail
 * view, passes it to that view's setAd10BarView.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class Ad10FlowCollector(
    private val helper: PictorialDetailViewHelper
) : FlowCollector<AdData?> {
    override suspend fun emit(adData: AdData?) {
        Logger2.d("PictorialDetailViewHelper", "viewModel.ad10DataFlow: $adData")
        adData?.let { ad10Data ->
            helper.childDetailView?.run {
                setAd10BarView(ad10Data)
            }
        }
    }
}
