package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <T> FlowCollector<ApiResult<T>>.emitRequestEnd(
    cause: Throwable?
) {
    val log: String = "request end."
    Logger2.debug("BaseRepository", log)
    // Every request end emits an Empty result, whether the cause is null or not.
    emit(ApiResult.Empty())
}
