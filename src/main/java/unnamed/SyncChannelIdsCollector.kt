/*
 * Handles each result of the channel-id sync request. Most states are only logged. An empty
 * success resets the retry count and notifies feedback of the newly subscribed channels. A failure
 * increments the count and starts the sync again with the same id sets.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class SyncChannelIdsCollector<T>(
    private val oldChIds: HashSet<String>,
    private val newChIds: HashSet<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The generic value is cast without a check, so an emission that is not an ApiResult
        // throws ClassCastException here.
        when (val result = value as ApiResult<*>) {
            is ApiResult.Initial -> {
                Logger2.i("FlowExt_TAG", "collectHttpData: start")
            }

            is ApiResult.Success -> {
                Logger2.i("FlowExt_TAG", "collectHttpData: rawSuccessCallback [response]=${result.commonResponse}")
            }

            is ApiResult.DataSuccess -> {
                // A data success only logs; the subscription notice comes solely from the
                // empty-success branch.
                Logger2.i("FlowExt_TAG", "collectHttpData: successCallback [response]=${result.commonResponse}")
            }

            is ApiResult.EmptySuccess -> {
                Logger2.w("FlowExt_TAG", "collectHttpData: empty")
                SyncChannelIdsEmptyCallback(
                    oldChIds = oldChIds,
                    newChIds = newChIds
                )()
            }

            is ApiResult.Failure -> {
                Logger2.w("FlowExt_TAG", "collectHttpData: fail:${result.error.errorCode}+${result.error.errorMsg}")
                SyncChannelIdsRetryCallback(
                    oldChIds = oldChIds,
                    newChIds = newChIds
                )(result.error)
            }

            is ApiResult.Empty -> {
                Logger2.i("FlowExt_TAG", "collectHttpData: finish")
            }

            else -> {}
        }
    }

}
