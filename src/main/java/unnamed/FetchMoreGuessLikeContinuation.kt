/*
 * Emits true once on the view model's hideAdSignal; the call may suspend until the emit is taken.
 */
package unnamed

// source file: PictorialDetailViewModel.kt
// class: PictorialDetailViewModel
internal class FetchMoreGuessLikeContinuation(
    private val viewModel: PictorialDetailViewModel,
) {
    suspend fun invokeSuspend() {
        viewModel.hideAdSignal.emit(true)
    }
}
