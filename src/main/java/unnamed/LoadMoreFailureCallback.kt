/*
 * Logs an ApiError's message and code, then resumes the waiting load-more continuation with -1 so
 * the caller sees a failure.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class LoadMoreFailureCallback(
    private val continuation: Continuation<Int>
) : Function1<ApiError, Unit> {
    override fun invoke(error: ApiError) {
        Logger2.error(
            "PictorialDetailActivityViewModel",
            "onFlowLoadMoreTask exception : " + error.message + " , " + error.errorCode
        );
        this.continuation.resumeWith(Result.success(-1));
    }
}
