package unnamed

/**
 * Sends the fixed value -2 through detailRequests; the caller suspends for as long as emit does.
 */
suspend fun PictorialTopicArticlesViewModel.dealLoadMoreFlag() {
    detailRequests.emit(-2)
}
