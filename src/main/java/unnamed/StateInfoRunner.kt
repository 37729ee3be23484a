package unnamed

import kotlinx.coroutines.CoroutineScope

class StateInfoRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        var success = false
        // Reports true once saveStateInfo returns; a null stateInfo skips the update and reports
        // false.
        opTask.stateInfo?.let {
            executor.getDatabase().saveStateInfo(it)
            success = true
        }
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
