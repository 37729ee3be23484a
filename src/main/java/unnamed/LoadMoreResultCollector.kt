/*
 * Handles each ApiResult emitted by the gallery-list flow and logs every state under one tag. Only
 * Success and Failure reach callbacks, which resume the continuation with 1 or -1. The other
 * states are only logged, so a flow that emits neither of those leaves the continuation unresumed.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreResultCollector(
    private val viewModel: PictorialDetailViewModel2,
    private val refresh: Boolean,
    private val continuation: Continuation<Int>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val queueResult0 = value as ApiResult<*>?;
        // Callbacks are built anew for each emission but share one continuation, and a
        // continuation can be resumed only once.
        val successCallback = LoadMoreSuccessCallback(viewModel, refresh, continuation);
        val failureCallback = LoadMoreFailureCallback(continuation);
        val tag = "FlowExt_TAG";
        // A value that is not an ApiResult fails the cast above; null matches no branch and is
        // ignored.
        if (queueResult0 is ApiResult.Initial) {
            Logger2.info(tag, "collectHttpData: start");
        } else if (queueResult0 is ApiResult.Success) {
            Logger2.info(
                tag,
                "collectHttpData: rawSuccessCallback [response]=" + queueResult0.commonResponse.data
            );
            successCallback.invoke(queueResult0);
        } else if (queueResult0 is ApiResult.DataSuccess) {
            // DataSuccess is only logged and does not call the success callback.
            LogUtils2.logAppended(
                queueResult0.commonResponse,
                StringBuilder("collectHttpData: successCallback [response]="),
                tag
            );
        } else if (queueResult0 is ApiResult.EmptySuccess) {
            Logger2.error(tag, "collectHttpData: empty");
        } else if (queueResult0 is ApiResult.Failure) {
            val errorMessage0 = queueResult0.error;
            Logger2.error(
                tag,
                "collectHttpData: fail:" + errorMessage0.errorCode + "+" + errorMessage0.message
            );
            failureCallback.invoke(errorMessage0);
        } else if (queueResult0 is ApiResult.Empty) {
            Logger2.info(tag, "collectHttpData: finish");
        }
    }

}
