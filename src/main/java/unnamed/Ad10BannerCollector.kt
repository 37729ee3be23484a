/*
 * Reacts to ad emissions for the issue collection page: every non-null value first hides the
 * header view, and only an express ad whose promotionPurpose is 0, 1, 2 or 103 shows it again,
 * scrolls the list back to position 0 and binds the ad into the header.
 */
package unnamed

import android.view.View
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.FlowCollector

internal class Ad10BannerCollector(
    private val activity: PictorialIssueCollectionActivity
) : FlowCollector<AdData?> {

    override suspend fun emit(value: AdData?) {
        LogUtil.d("PictorialIssueCollectionActivity2", "viewModel.ad10DataFlow: $value")
        // A null emission is only logged, and the header keeps its current visibility.
        value?.let { adData ->
            val headerView = activity.headerView
            headerView.visibility = View.GONE

            val ad = adData.expressAd ?: return
            when (ad.promotionPurpose) {
                0,
                1,
                2,
                103 -> {
                    headerView.visibility = View.VISIBLE
                    activity.binding.rvIssueCollectionList.scrollToPosition(0)
                    headerView.bindAd(
                        ad,
                        10,
                        BackNavigationListener(4, activity)
                    )
                }
            }
        }
    }
}
