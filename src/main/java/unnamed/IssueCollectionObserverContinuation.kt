/*
 * Collects the issue flow only while the activity's lifecycle is at least CREATED.
 * repeatOnLifecycle starts a fresh IssueCollectionInnerContinuation each time that state is
 * reached and cancels it when the lifecycle drops below it. It returns once the lifecycle is
 * destroyed. The lifecycle comes from activity, while activityRef is the activity the collector
 * updates.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.Flow

// source file: PictorialIssueCollectionActivity.kt
// class: PictorialIssueCollectionActivity
internal class IssueCollectionObserverContinuation(
    private val activity: PictorialIssueCollectionActivity,
    private val issueFlow: Flow<Pair<MutableList<MultiItemEntity>, Int?>?>,
    private val activityRef: PictorialIssueCollectionActivity,
) {
    suspend fun invokeSuspend() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            IssueCollectionInnerContinuation(issueFlow, activityRef).invokeSuspend()
        }
    }
}
