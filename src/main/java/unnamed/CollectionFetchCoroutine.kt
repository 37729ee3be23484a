/*
 * Signals a pending ad by emitting true into the view model's pendingAdFlow.
 */
package unnamed

class CollectionFetchCoroutine public constructor(private val viewModel: CollectionViewModel) {
    suspend fun invokeSuspend() {
        viewModel.pendingAdFlow.emit(true)
    }
}
