/*
 * Passes the view model's dataRelay and dataList to ToastUtils2.printInBatches under a fixed tag.
 */
package unnamed

// 在协程中分批打印日志
suspend fun PrintLogBatchesCoroutine(printdetailViewHelper: PictorialGameViewModel, dataList: ArrayList<Any?>) {
    ToastUtils2.printInBatches(printdetailViewHelper.dataRelay, "PictorialGameViewModelgame_operation", dataList)
}
