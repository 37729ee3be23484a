package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.Flow

/**
 * Passes every value of the flow to the activity while it is at least created
 */
internal suspend fun PictorialIssueCollectionActivity.observeIssueCollection(
    flow: Flow<Int>,
    activity: PictorialIssueCollectionActivity
) {
    // Collection starts from the beginning of the flow each time the lifecycle reaches CREATED
    // again, and stops on destroy.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect {
            PictorialIssueCollectionActivity.dealLoadMoreFlag(activity, it)
        }
    }

}
