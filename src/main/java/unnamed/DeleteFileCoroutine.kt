/*
 * Deletes the file at a ResTask's localPath and logs the outcome. The Boolean result, or null when
 * there is no path, is sent to the task's resultChannel, which is then closed.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.CoroutineScope

class DeleteFileCoroutine(
    private val requestTask: RequestTask,
    private val factory: ResRunnerFactory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val task = requestTask as ResTask
        val result = task.localPath?.let {
            // File.delete returns false rather than throwing for a missing file or a non-empty
            // directory.
            File(it).delete()
        }
        LogUtils2.appendAndLog(
            LogUtils2.buildMessage("delete file result: ", result, " filePath: "),
            task.localPath,
            "ResExecutor"
        )
        task.resultChannel?.send(result)
        requestTask.resultChannel?.close(null)
    }
}
