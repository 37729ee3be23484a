/*
 * Deletes data info for the task's keys and sends the Boolean that deleteDataInfoByIds returns to
 * the result receiver, then closes it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StringArrayCheckRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        var success = false
        // Null keys skip the delete and send false.
        opTask.keys?.let {
            val dao = executor.getDatabase()
            success = dao.deleteDataInfoByIds(it)
        }
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
