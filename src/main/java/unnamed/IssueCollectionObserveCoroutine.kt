/*
 * Feeds issue-collection items from a flow into the activity's issue adapter while the activity is
 * at least CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.flow.Flow

internal suspend fun PictorialIssueCollectionActivity.observeIssueCollection(flow: Flow<List<MultiItemEntity>?>) {
    // Collection stops when the lifecycle drops below CREATED and starts again on return,
    // resubscribing to the flow.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect {
            LogUtils.i("PictorialIssueCollectionActivity2", "magazineDetailListAdapter setNewData size:$it")
            // Null or empty emissions are skipped; non-empty lists are appended to the adapter.
            if (!it.isNullOrEmpty()) {
                getIssueAdapter().addData(it)
            }
        }
    }
}
