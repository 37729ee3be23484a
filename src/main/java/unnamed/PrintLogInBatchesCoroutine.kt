/*
 * Suspend wrapper passing the view model's operationCallback, a fixed tag and the logs to
 * ToastUtils2.printInBatches.
 */
package unnamed

class PrintLogInBatchesCoroutine(private val viewModel: PictorialOperationViewModel, private val logs: ArrayList<*>) {

    suspend fun printLogInBatches() {
            ToastUtils2.printInBatches(
                viewModel.operationCallback,
                "PictorialOperationViewModel_operation",
                logs
            )
        }
}
