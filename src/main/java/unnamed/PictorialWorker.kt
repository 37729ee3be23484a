package unnamed

import com.dorbebex.pictorial.FileLockHolder
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.io.File

/**
 * One job of the picture worker: type 0 downloads downloadInfo and sends the local path (or null)
 * to resultChannel; type 3 deletes the file at localPath.
 */
class PictorialWorkerEvent(val type: Int) {
    var localPath: String? = null
    var downloadInfo: PictorialDownloadInfo? = null
    var resultChannel: Channel<String?>? = null
}

/**
 * The background worker of PictorialDbManager's picture files: runs the posted events one after
 * another on the IO dispatcher.
 */
object PictorialWorker {
    private const val TAG = "PictorialWorker"
    private val events = Channel<PictorialWorkerEvent>(Channel.UNLIMITED)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            for (event in events) {
                runCatching { handle(event) }.onFailure {
                    PictorialLog.i(TAG, "event ${event.type} failed: ${it.message}")
                }
            }
        }
    }

    fun post(event: PictorialWorkerEvent) {
        events.trySend(event)
    }

    private suspend fun handle(event: PictorialWorkerEvent) {
        when (event.type) {
            0 -> {
                val path = event.downloadInfo?.let {
                    runCatching { PictorialDownloader.downloadSinglePic(AppContextHolder.getContext(), it) }.getOrNull()
                }
                // The caller waits on the channel, so a result is always sent.
                event.resultChannel?.send(path)
            }
            3 -> {
                val path = event.localPath ?: return
                FileLockHolder.fileLock.lock()
                try {
                    val deleted = File(path).delete()
                    PictorialLog.d(TAG, "delete $path: $deleted")
                } finally {
                    FileLockHolder.fileLock.unlock()
                }
            }
        }
    }
}
