package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreExceptionHandler(
    private val viewModel: PictorialDetailViewModel2
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable
    ) {
        // Only an ApiError notifies the UI; the error is swallowed, so the flow ends normally.
        if (cause is ApiError) {
            viewModel.loadErrorEvent.emit(true)
        }
        ErrorLogger2.error(
            cause,
            StringBuilder("onFlowLoadMoreTask exception : "),
            "PictorialDetailActivityViewModel"
        );
    }
}
