package unnamed

import kotlinx.coroutines.CoroutineScope

class TopicHistoryLoadMoreJob(
    val viewModel: TopicHistoryIssuesViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The page flag is the view model's current page, sent on its page channel.
        val loadMoreFlag = this.viewModel.currentPage
        val loadMoreFlagFlow = this.viewModel.refreshChannel
        // Flags -1 and -2 are forwarded unchanged; every other value is reset to 0 before
        // emitting.
        if (loadMoreFlag != -1 && loadMoreFlag != -2) {
            loadMoreFlagFlow.emit(0)
        } else {
            loadMoreFlagFlow.emit(loadMoreFlag)
        }
    }
}
