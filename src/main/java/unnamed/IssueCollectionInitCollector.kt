/*
 * Collects the ad flow into uiActivity's header for as long as activity's lifecycle is at least
 * CREATED, cancelling collection once it drops below that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.Flow

class IssueCollectionInitCollector (
    private val activity: PictorialIssueCollectionActivity,
    private val flow: Flow<AdData?>,
    private val uiActivity: PictorialIssueCollectionActivity,
){

    suspend fun collect(){
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            IssueStateCollector(flow, uiActivity).collect()
        }
    }
}
