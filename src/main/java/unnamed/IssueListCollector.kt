/*
 * Applies each emission of the issue flow to the collection screen. A null pair or a null list is
 * ignored. Otherwise, the optional index is stored on the activity and in shared preferences, the
 * list replaces the adapter data, and the loading, empty and list views are shown or hidden to
 * match.
 */
package unnamed

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "PictorialIssueCollectionActivity2"

// source file: PictorialIssueCollectionActivity.kt
// class: PictorialIssueCollectionActivity
internal class IssueListCollector(
    private val activity: PictorialIssueCollectionActivity,
) : FlowCollector<Pair<MutableList<MultiItemEntity>, Int?>?> {
    override suspend fun emit(value: Pair<MutableList<MultiItemEntity>, Int?>?) {
        LogUtils2.appendAndLog(
            StringBuilder("magazineDetailListAdapter setNewData size:"),
            value?.toString(),
            "PictorialIssueCollectionActivity2"
        )
        val data = value?.first
        if (data != null) {
            // A null index leaves pendingIndex and the preference untouched, but the list is still
            // applied.
            value?.second?.let {
                activity.pendingIndex = it
                // The index is written to is_refresh_ad only when it differs from the stored
                // value, which is 0 when absent. For example, a stored 3 and a new 3 cause no
                // write.
                if (AppHolder.context.getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE)
                        .getInt("is_refresh_ad", 0) != activity.pendingIndex) {
                    LogUtil.d(TAG, "isRefreshAd changed  ${activity.pendingIndex}")
                    AppHolder.context.getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE).edit()
                        .putInt("is_refresh_ad", activity.pendingIndex).apply()
                }
            }
            activity.getIssueAdapter().setNewData(data)
            // The loading view is hidden once the first list arrives and stays hidden afterwards.
            if (activity.binding.layoutLoading.llLoading.visibility == View.VISIBLE) {
                activity.binding.layoutLoading.llLoading.visibility = View.GONE
            }
            // This reads the adapter after setNewData, so the check sees the list just applied.
            if (activity.getIssueAdapter().data.isEmpty() && activity.binding.layoutNoData.root.visibility != View.VISIBLE) {
                activity.binding.layoutNoData.root.visibility = View.VISIBLE
            } else {
                activity.binding.rvIssueCollectionList.visibility = View.VISIBLE
                activity.binding.layoutNoData.root.visibility = View.GONE
            }
            activity.helper.onReveal()
        }
    }
}
