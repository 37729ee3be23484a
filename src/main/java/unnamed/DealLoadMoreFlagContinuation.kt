package unnamed

/**
 * Sends the fixed value -2 (a failed load) through the error event; the caller suspends for as long as emit does.
 */
suspend fun PictorialTopicArticlesViewModel.dealLoadMoreFlag() {
    _errorEvent.emit(-2)
}
