/*
 * Fetches one more page of picture groups for a category and sends the outcome down one of three
 * paths. A successful result goes to LoadMoreResultHandler, which logs it, stores the first
 * group's game-user flag and launches emitMoreAds with the page's cursor. An ApiError delivered as
 * a result goes to LoadMoreExceptionHandler, which only logs it, while exceptions thrown by the
 * flow go to LoadMoreErrorHandlerCoroutine.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.repository.GameStorageRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class MagazineLoadMoreTaskCoroutine(
    private val viewModel: MagazineTabViewModel,
    private val category: String
) {

    suspend fun run() {
        // pageIndex is read when the request is built, so the page is fixed at call time. The
        // catch only sees upstream exceptions. An ApiError triggers a retry event and page
        // -2, and any other error is only logged.
        viewModel.itemsFactory.value.getPicGalleryList(category, null, viewModel.pageIndex)
            .catch { e ->
                LoadMoreErrorHandlerCoroutine(viewModel).run(this, e)
            }.collectHttpData(rawSuccessCallback = LoadMoreResultHandler(viewModel), rawErrorCallback = LoadMoreExceptionHandler)
    }

    class LoadMoreResultHandler(
        private val viewModel: MagazineTabViewModel
    ) : Function1<ApiResult.Success<List<PictorialGroupDto>>, Unit> {

        override fun invoke(result: ApiResult.Success<List<PictorialGroupDto>>) {
            val response = result.commonResponse
            // A null data list becomes an empty list, so headData is null and emitMoreAds still
            // runs with no groups.
            val data = response.data ?: ArrayList()
            Logger2.d(
                "MagazineTabFragmentViewModel",
                "onFlowLoadMoreTask --- result:${response.totalCount} " +
                    data.map { "id=${it.groupId},title=${it.title?.let { title -> LogUtils.anonymize(title) }}" }
            )
            val headData = data.firstOrNull()
            GameStorageRepository.saveGameUser(headData?.isGameUser)
            Logger2.d("MagazineTabFragmentViewModel", "onFlowLoadMoreTask --- cursor:${response.cursor}")
            // A missing cursor becomes -1, so a response with a null cursor hands emitMoreAds a
            // cursor of -1.
            val cursor = response.cursor ?: -1
            // invoke is not a suspending function, so the suspending emitMoreAds call needs its
            // own coroutine in the view model scope.
            viewModel.viewModelScope.launch {
                emitMoreAds(data, viewModel, cursor)
            }
        }
    }

    object LoadMoreExceptionHandler : (ApiError) -> Unit {

        override fun invoke(e: ApiError) {
            Logger2.e("MagazineTabFragmentViewModel", "onFlowLoadMoreTask exception : ${e.errorMsg}")
        }
    }

    class LoadMoreErrorHandlerCoroutine(
        private val viewModel: MagazineTabViewModel
    ) {

        suspend fun run(flow: FlowCollector<*>, e: Throwable) {
            when (e) {
                is ApiError -> {
                    viewModel.retryEvents.emit(true)
                    viewModel.emitPage(-2)
                }
            }
            // Every thrown error is logged here after the when, whether it is an ApiError or not.
            Logger2.e("MagazineTabFragmentViewModel", "onFlowLoadMoreTask exception : $e")
        }
    }
}
