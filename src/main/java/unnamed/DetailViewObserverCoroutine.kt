/*
 * Collects the load-more flag flow into the helper while the owner is at least CREATED;
 * repeatOnLifecycle cancels collection below that state and restarts it on return.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun DetailViewObserverCoroutine(
    lifecycleOwner: LifecycleOwner,
    flowDataLoadMoreFlag: Flow<Int>,
    detailViewHelper: PictorialDetailViewHelper
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flowDataLoadMoreFlag.collect(DetailViewLoadMoreCollector(detailViewHelper))
    }
}
