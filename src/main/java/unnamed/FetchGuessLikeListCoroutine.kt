package unnamed

/**
 * Only emits true to loadingFlow, at the load's start; fetchDetailViewData sets it false at the end.
 */
internal suspend fun fetchGuessLikeListCoroutine(viewModel: PictorialDetailViewModel) {
    viewModel.loadingFlow.emit(true)
}
