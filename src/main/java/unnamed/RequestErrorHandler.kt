/*
 * Serves as a flow catch action. It logs the caught throwable, converts it with ErrorConverter
 * into an ApiResult.Failure and emits that to the collector, so the flow ends with a failure value
 * rather than an exception. invoke builds a fresh instance for each error, holding that collector
 * and error, and then runs invokeSuspend.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult

class RequestErrorHandler(arity: Int, c: Continuation<Any?>?) : SuspendLambda(arity, c), CatchAction {
    var label = 0
    var collector: Any? = null
    var error: Any? = null

    override fun invoke(collector: Any?, error: Any?, c: Continuation<Any?>?): Any? {
        val instance = RequestErrorHandler(3, c)
        instance.collector = collector as FlowCollector<*>
        instance.error = error as Throwable?
        return instance.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        // label 0 means the first run and 1 means resumption after a suspended emit. Any other
        // value is an invalid state.
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            ResultKt2.throwOnFailure(result)
        } else {
            ResultKt2.throwOnFailure(result)
            val coll = collector as FlowCollector<in ApiResult<Any?>>
            val err = error as Throwable?
            Logger2.error("BaseRepository", "request catch exception: $err.")
            val apiResult = ApiResult.Failure(ErrorConverter.convert(err))
            // The field is cleared, while the local coll keeps the reference used for emit.
            collector = null
            label = 1
            // If emit suspends, the marker is returned and resumption re-enters with label 1,
            // which only checks the result.
            if (coll.emit(apiResult, this as Continuation<in Unit>) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
