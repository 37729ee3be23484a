/*
 * Collects a StateFlow of magazine channel lists while the activity is at least CREATED and passes
 * each non-null list to bindTabs on collectActivity. run suspends inside repeatOnLifecycle, so it
 * needs a coroutine that lives as long as the activity.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity
import com.dorbebex.pictorial.biz.detail.repository.net.response.MagazineChannelBean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MagazineTabListCollectJob(
    private val activity: MagazineTabListActivity,
    private val stateFlow: StateFlow<List<MagazineChannelBean>?>,
    private val collectActivity: MagazineTabListActivity
) {
    suspend fun run() {
        // The block starts once the lifecycle reaches CREATED and is cancelled when it falls below
        // that state, which ends collection.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            stateFlow.collect(MagazineTabListCollector(collectActivity))
        }
    }

    class MagazineTabListCollector(
        private val activity: MagazineTabListActivity
    ) : FlowCollector<List<MagazineChannelBean>?> {
        override suspend fun emit(value: List<MagazineChannelBean>?) {
            Logger.d(
                "MagazineTabListActivity_TAG",
                "magazineTabListStateFlow collect --- size=${value?.size}"
            )
            Logger.detail(
                "MagazineTabListActivity_TAG", "magazineTabListStateFlow collect --- data=$value"
            )
            // A null list is only logged, so the tabs keep whatever was bound last.
            value?.let {
                activity.bindTabs(it)
            }
        }

    }
}
