/*
 * Sends the constant false to the task's result receiver and then closes it with a null cause; no
 * database call is made.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlagSequenceRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        val success = false
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
