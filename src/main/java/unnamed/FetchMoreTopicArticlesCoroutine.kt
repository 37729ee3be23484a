package unnamed

suspend fun FetchMoreTopicArticlesCoroutine(viewModel: PictorialTopicArticlesViewModel) {
    // Emitting true signals collectors to reset their requests.
    viewModel.resetRequests.emit(true)
}
