/*
 * Opens the pictorial detail screen for an issue tapped in the collection list. It keeps only the
 * adapter's PictorialGroupDto entries, in adapter order, and passes that list to
 * IssueParser.startPictorialDetail together with the tapped position, the view model's page index,
 * the topic info and a fixed source tag naming the topic collection activity.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.activity.PictorialIssueCollectionActivity
import java.util.ArrayList

suspend fun issueCollectionRecyclerCoroutine(
    helper: BaseQuickAdapter<*, *>,
    recyclerView: RecyclerView,
    position: Int,
    item: MultiItemEntity?,
    activity: PictorialIssueCollectionActivity
) {
    val all = helper.data
    val pictorialGroupDataList = ArrayList<PictorialGroupDto>()
    // Other item types are dropped, so indexes in this list can differ from position: with one
    // such entry at index 0, a group tapped at position 3 sits at index 2 here, yet 3 is passed.
    for (element in all) {
        if (element is PictorialGroupDto) pictorialGroupDataList.add(element)
    }
    // item must be a PictorialGroupDto (the tapped issue), and the activity's viewModel must be a
    // DetailFlowAdViewModel, or the casts throw.
    IssueParser.startPictorialDetail(
        recyclerView.context,
        position,
        item as PictorialGroupDto,
        pictorialGroupDataList,
        (activity.viewModel as DetailFlowAdViewModel).pageIndex,
        activity.topicInfo,
        "pictorial_topic_collection_activity"
    )
}
