/*
 * Emits true to the view model's clearChannel on each run.
 */
package unnamed

class SetLoadingCoroutine(
    private val viewModel: DetailFlowAdViewModel
) {

    suspend fun run() {

        viewModel.clearChannel.emit(true)
    }
}
