/*
 * Collects a flow of ad maps while the activity is at least CREATED. It logs the size of each
 * emission and passes the map to the helper's collectTagAds on the main thread.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DetailObserverCoroutine(
    private val activity: PictorialDetailActivity,
    private val flow: Flow<Map<*, *>?>,
    private val viewModel: PictorialDetailViewPagerHelper
) {

    suspend operator fun invoke() {
        // Collection is cancelled once the lifecycle drops below CREATED, and this call returns
        // only when the lifecycle is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { ads ->
                    LogUtils2.appendAndLog(
                    StringBuilder("adTagViewModel.tagAdListFlow ads.size: "),
                    ads?.size,
                    "PictorialDetailViewPagerHelper"
                )

                // Each emission gets its own coroutine, so collectTagAds never holds up the
                // collector.
                viewModel.detailActivity.lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.collectTagAds(ads)
                }
                }
        }
    }
}
