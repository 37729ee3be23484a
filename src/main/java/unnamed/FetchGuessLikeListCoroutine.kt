package unnamed

/**
 * Only emits true to loadingFlow. Nothing here ever emits false.
 */
internal suspend fun fetchGuessLikeListCoroutine(viewModel: PictorialDetailViewModel) {
    viewModel.loadingFlow.emit(true)
}
