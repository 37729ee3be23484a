package unnamed

import kotlinx.coroutines.CoroutineScope

class StringTokenRunner(
   private val task: RequestTask,
   private val executor: OpExecutor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val opTask = task as OpTask
        var success = false
        // A null key reports false; success means clearStateInfo returned without throwing,
        // not that anything was cleared.
        opTask.key?.let {
            val dao = executor.getDatabase()
            dao.clearStateInfo(it)
            success = true
        }
        opTask.resultReceiver?.send(success)
        opTask.resultReceiver?.close(null)
    }
}
