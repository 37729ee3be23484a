/*
 * Looks up whether data info exists under the task's key, sends that answer to the receiver, then
 * closes it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class BooleanStringCheckRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        var success = false
        // A null key skips the lookup and sends false.
        opTask.key?.let {
            val dao = executor.getDatabase()
            success = dao.hasDataInfo(it)
        }
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
