/*
 * Turns a load flag into a TopicLoadRequest and emits it on requestTopicRelatedArticles.
 */
package unnamed

suspend fun loadDataFlag(
    viewModel: PictorialTopicArticlesViewModel,
    loadDataFlag: Int,
    topicId: String,
    topicName: String,
) {
    // Only -1 and -2 are passed through as the action; any other flag, such as 3, is sent as
    // action 0.
    if (loadDataFlag == -1 || loadDataFlag == -2) {
        val newTopicLoadRequest = TopicLoadRequest(
            action = loadDataFlag,
            topicId = topicId,
            topicName = topicName
        )
        viewModel.requestTopicRelatedArticles.emit(newTopicLoadRequest)
    } else {
        val newTopicLoadRequest = TopicLoadRequest(
            action = 0,
            topicId = topicId,
            topicName = topicName,
        )
        viewModel.requestTopicRelatedArticles.emit(newTopicLoadRequest)
    }
}
