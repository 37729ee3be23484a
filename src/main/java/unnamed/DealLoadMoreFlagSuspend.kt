/*
 * Emits exactly one value per call; for example, flag 5 sends 0 and flag -2 sends -2.
 */
package unnamed

/**
 * 处理加载更多标志：-1 和 -2 原样发出，其余值发出 0
 */
suspend fun PictorialDetailViewModel.dealLoadMoreFlag(
    loadMoreFlag: Int
) {
    if (loadMoreFlag != -1 && loadMoreFlag != -2) {
        pageLoadSignal.emit(0)
    } else {
        pageLoadSignal.emit(loadMoreFlag)
    }
}
