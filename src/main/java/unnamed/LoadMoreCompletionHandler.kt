/*
 * Clears the view model's loading flag when the load-more flow ends, whether normally, by error or
 * by cancellation, and logs the cause, which is null on normal completion.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCompletionHandler(
    private val viewModel: PictorialDetailViewModel2
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable?
    ) {
        Logger2.debug(
            "PictorialDetailActivityViewModel",
            "onFlowLoadMoreTask completed, " + cause + " "
        );
        viewModel.loadingFlag.set(false)
    }
}
