package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

/**
 * 发射更多杂志详情列表数据
 */
suspend fun PictorialDetailViewModel2.emitMoreMagazineDetailList(
    cursor: Int,
    groupList: List<PictorialGroupDto>,
    isRefreshAll: Boolean
) {
    // The cursor is stored before emitting so that collectors woken by the reload signal read
    // the new value.
    this.cursor = cursor
    val magazineFlow = mapCollectedStates(groupList)
    // The list is published together with the refresh-all flag before the reload signal is sent.
    magazineListFlow.value = magazineFlow to isRefreshAll
    if (cursor == -1) {
        reloadChannel.emit(-1)
    } else {
        reloadChannel.emit(cursor)
    }
}
