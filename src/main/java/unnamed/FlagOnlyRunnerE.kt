/*
 * Sends false to the task's result receiver and closes it; the cast fails unless task is an
 * OpTask.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlagOnlyRunnerE(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        opTask.resultReceiver?.send(false)
        opTask.resultReceiver?.close(null)
    }
}
