/*
 * Pushes each non-null ad slot value from the flow into the helper's child detail view while the
 * owner is at least CREATED, restarting collection whenever the lifecycle re-enters that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 广告十代码位更新回调
 */
class PictorialAd10Observer(
    private val owner: LifecycleOwner,
    private val ad10DataFlow: Flow<AdData?>,
    private val viewModel: PictorialDetailViewHelper
) {

    internal suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ad10DataFlow.collect {
                LogUtil.debug(TAG, "viewModel.ad10DataFlow: $it")
                // Null values are skipped, so the bar keeps whatever was last set.
                val ad10Data = it ?: return@collect
                viewModel.childDetailView?.setAd10BarView(ad10Data)
            }
        }

    }

    private companion object {
        const val TAG = "PictorialDetailViewHelper"
    }
}
