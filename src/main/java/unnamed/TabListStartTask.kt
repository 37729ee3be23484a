package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.MagazineTabListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The tab list's start block: while the screen is at least CREATED it follows the view model's
 * empty-tabs report, and when it fires the pager goes back to the selected tab (the "all" tab
 * at first) through the screen's page-select runnable.
 */
class TabListStartTask(
    private val activity: MagazineTabListActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            activity.viewModel.allChannelsEmpty.collect { allEmpty ->
                if (allEmpty) {
                    activity.mainHandler.post(activity.pageSelectRunnable)
                }
            }
        }
    }
}
