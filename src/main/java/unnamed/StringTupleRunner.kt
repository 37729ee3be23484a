package unnamed

import kotlinx.coroutines.CoroutineScope

class StringTupleRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        var success = false
        // Requires a non-null key; opTask.value (whether the lock screen is told) is passed as
        // given; reports true after the call returns.
        opTask.key?.let {
            val dao = executor.getDatabase()
            dao.hidePictorialInfo(it, opTask.value)
            success = true
        }
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
