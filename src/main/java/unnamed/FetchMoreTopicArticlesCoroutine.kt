package unnamed

suspend fun FetchMoreTopicArticlesCoroutine(viewModel: PictorialTopicArticlesViewModel) {
    // Emitting true on the refresh event signals collectors to reset their requests.
    viewModel._refreshEvent.emit(true)
}
