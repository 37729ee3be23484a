/*
 * Logs each pair from the ad configuration flow and passes it to the helper's child detail view,
 * if one is set.
 */
package unnamed

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView
import kotlinx.coroutines.flow.FlowCollector

class AdConfigObserver<T>(val viewModel: PictorialDetailViewHelper) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as Pair<*, *>?
        LogUtil.d(
            "PictorialDetailViewHelper",
            "viewModel.adConfigFlow: $it"
        )
        val element: PictorialChildDetailView? = this.viewModel.childDetailView
        // Values that arrive while there is no child view are dropped, not queued.
        if (element != null) {
            element.updateAdConfig(it)
        }
    }
}
