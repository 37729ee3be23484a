/*
 * Loads a topic's history issues page by page on the IO dispatcher. Results build up in a state
 * flow, and a second flow holds the server's total count. currentPage is the paging cursor: the
 * loader reads and advances it, and an init fetch resets it to 0. After each load, a
 * TopicHistoryLoadMoreJob is launched with this view model.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TopicHistoryIssuesViewModel : ViewModel() {
    private val TAG = "TopicHistoryIssuesViewModel"
    private val repository by lazy { TopicRepository.getInstance() }
    internal var currentPage = 0

    private val _topicIssues = MutableStateFlow<List<Any>>(emptyList())
    /**
     * A shared view of a state flow, so collectors get the latest list at once and may skip
     * intermediate values.
     */
    val topicIssues: Flow<List<Any>> = _topicIssues.asSharedFlow()

    private val _issueCount = MutableStateFlow(0)
    val issueCountFlow = _issueCount.asStateFlow()

    internal val refreshChannel = MutableSharedFlow<Int>()
    val refreshFlow = refreshChannel.asSharedFlow()


    fun fetchTopicHistoryIssues(
        categoryId: Int,
        isInit: Boolean
    ) {
        LogUtil.debug(
            TAG, "fetchTopicHistoryIssues topicId: $categoryId, " +
                    "isInit: $isInit"
        )
        viewModelScope.launch(Dispatchers.IO) {
            if (isInit)
                // The first page; each load sets currentPage to the server's next cursor.
                currentPage = 0
            // Awaited at once, so the load finishes before the list and count are updated.
            val (totalCount, totalList) = async { loadTopicIssues(categoryId) }.await()
            // A further page is added after the issues already listed.
            _topicIssues.value = if (isInit) totalList else _topicIssues.value + totalList
            _issueCount.value = totalCount
            viewModelScope.launch(block = TopicHistoryLoadMoreJob(this@TopicHistoryIssuesViewModel))
        }


    }

    /**
     * On failure the error is logged and (0, empty list) is returned, so an init fetch then clears
     * the list.
     */
    private suspend fun loadTopicIssues(categoryId: Int): Pair<Int, ArrayList<Any>> {
        var totalCount = 0
        val totalList = arrayListOf<Any>()
        runCatching {
            repository.getTopicIssues(
                categoryId = categoryId,
                pageNum = currentPage,
                pageSize = 20
            )
        }.onFailure {
            LogUtil.error("TopicRepository", "getTopicIssues error: ${it.message}")
        }.getOrNull()?.collect { response ->
            totalCount = response.commonResponse?.totalCount ?: 0
            // Keeps the old cursor when the response has none; for example, with cursor 20 and no
            // new cursor, the next call asks for 20 again.
            currentPage = response.commonResponse?.cursor ?: currentPage
            totalList.addAll(response.commonResponse?.data.orEmpty())
        }
        return totalCount to totalList
    }

}
