package unnamed

import com.dorbebex.pictorial.main.data.PictorialSwipeParam
import kotlinx.coroutines.flow.Flow

// Without any group id the home list is posted as it comes; a notification click with a picture
// group id posts the home list and then loads the pushed group; any other case is loaded directly.
@Suppress("UNCHECKED_CAST")
suspend fun PictorialViewModel.initPictorialInfoListOnAgreed(
    param: PictorialSwipeParam?,
    infoListFlowFromHome: Flow<List<PictorialGroupData>>,
    isClickNotification: Boolean
) {
    // Only when the param is null or carries neither id is the home list posted alone.
    if (param?.groupData?.picGroupId == null && param?.groupId == null) {
        infoListFlowFromHome.collect { infoList ->
            pictorialListState.value = PictorialListState(
                updateType = ListUpdateType.INIT,
                dataList = infoList as MutableList<PictorialGroupData>,
                refreshReason = "pictorial_init"
            )
        }
        return
    }
    // The pushed group id is used only for notification clicks; otherwise it stays null and the
    // direct load path runs.
    val groupId = if (isClickNotification) param?.groupData?.picGroupId else null
    if (groupId.isNullOrEmpty()) {
        loadInitPictorialInfoList(param, infoListFlowFromHome)
        return
    }
    // Suspends until the home flow completes, so loadPushGroup runs only after that; a flow that
    // never ends never reaches it.
    infoListFlowFromHome.collect { infoList ->
        pictorialListState.value = PictorialListState(
            updateType = ListUpdateType.INIT,
            dataList = infoList as MutableList<PictorialGroupData>,
            refreshReason = "pictorial_init2"
        )
    }
    loadPushGroup(param)
}
