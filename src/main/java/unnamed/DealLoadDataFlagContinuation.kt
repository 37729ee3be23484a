/*
 * Forwards a load flag with the picture and group ids to adLoadSignal. The emit call may suspend
 * the caller.
 */
package unnamed

suspend fun PictorialDetailViewModel.dealLoadDataFlag(
    flag: Int,
    pictorialId: String,
    groupId: String
) {
    // -1、-2 原样下发，其余标记一律按 0 处理
    when (flag) {
        -1,
        -2 -> {
            adLoadSignal.emit(DataLoadFlag(flag, pictorialId, groupId))
        }
        else -> {
            adLoadSignal.emit(DataLoadFlag(0, pictorialId, groupId))
        }
    }
}
