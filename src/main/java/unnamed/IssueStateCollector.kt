/*
 * Collects the ad flow with an Ad10BannerCollector that updates the activity's header banner,
 * suspending until the flow completes.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.Flow

internal class IssueStateCollector(
    private val flow: Flow<AdData?>,
    private val activity: PictorialIssueCollectionActivity
) {
    suspend fun collect(){
        flow.collect(Ad10BannerCollector(activity))
    }
}
