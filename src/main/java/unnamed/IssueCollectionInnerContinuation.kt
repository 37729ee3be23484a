/*
 * Collects the issue flow into an IssueListCollector bound to the activity. collect suspends until
 * the flow completes or the calling coroutine is cancelled, for example when repeatOnLifecycle
 * stops it.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.Flow

// source file: PictorialIssueCollectionActivity.kt
// class: PictorialIssueCollectionActivity
internal class IssueCollectionInnerContinuation(
    private val flow: Flow<Pair<MutableList<MultiItemEntity>, Int?>?>,
    private val activity: PictorialIssueCollectionActivity,
) {
    suspend fun invokeSuspend() {
        flow.collect(IssueListCollector(activity))
    }
}
