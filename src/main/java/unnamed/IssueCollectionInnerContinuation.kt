package unnamed

import unnamed.PictorialGroupData
import kotlinx.coroutines.flow.Flow

// source file: PictorialIssueCollectionActivity.kt
// class: PictorialIssueCollectionActivity
internal class IssueCollectionInnerContinuation(
    private val flow: Flow<Pair<MutableList<PictorialGroupData>, Int?>?>,
    private val activity: PictorialIssueCollectionActivity,
) {
    /**
     * Collects until cancelled by the lifecycle; each emission replaces the adapter data.
     */
    suspend fun invokeSuspend() {
        flow.collect(IssueListCollector(activity))
    }
}
