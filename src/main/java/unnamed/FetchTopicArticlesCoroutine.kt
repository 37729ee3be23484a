package unnamed

class FetchTopicArticlesCoroutine(
    private val owner: PictorialTopicArticlesViewModel
) {
    /**
     * Emitting true asks the owner's ad request flow to load; this suspends if the flow cannot
     * take it yet.
     */
    suspend fun run() {
        owner.adRequests.emit(true)
    }
}
