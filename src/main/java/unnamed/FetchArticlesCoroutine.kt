/*
 * Emits true on the view model's refresh event flow when run.
 */
package unnamed

class FetchArticlesCoroutine(private val viewModel: PictorialTopicArticlesViewModel) {

    suspend fun run() {
        viewModel._refreshEvent.emit(true)
    }
}
