/*
 * Runs one load-more request: it asks the view model's repository for the gallery list at the
 * current cursor and streams the results to LoadMoreResultCollector, which resumes the
 * continuation. onCompletion comes before catch, so it sees errors too and clears the loading flag
 * however the flow ends. catch then logs the error and raises a load-error event for an ApiError.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

internal class FlowLoadMoreTaskCoroutine(
    private val viewModel: PictorialDetailViewModel2,
    private val categoryId: String?,
    private val keyword: String?,
    private val append: Boolean,
    private val continuation: Continuation<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.debug(
            "PictorialDetailActivityViewModel",
            "onFlowLoadMoreTask start... "
        );
        this.viewModel.repository.value.getPicGalleryList(
            this.categoryId,
            this.keyword,
            this.viewModel.cursor
        ).onCompletion(
            LoadMoreCompletionHandler(this.viewModel)
        ).catch(
            LoadMoreExceptionHandler(this.viewModel)
        ).collect(
            LoadMoreResultCollector(this.viewModel, this.append, this.continuation)
        );
    }
}
