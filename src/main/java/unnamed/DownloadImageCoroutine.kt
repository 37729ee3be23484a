/*
 * Downloads one picture described by a PictorialDownloadInfo and sends the resulting local path to
 * the request's resultChannel, then closes that channel. A null info skips both logging and
 * downloading, so null is sent.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.toQuMinString
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class DownloadImageCoroutine(
    private val info:PictorialDownloadInfo?,
    private val requestTask: RequestTask,
    private val factory: ResRunnerFactory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val localPath = info?.let {
            if ("prod".uppercase(Locale.ROOT) == "PROD") {
                Logger2.d("ResManager", "downloadImage url: ${it.toQuMinString()} ")
            } else {
                Logger2.d(
                    "ResManager",
                    "downloadImage url: ${it.downloadUrl} ${it.isSecondaryImage}}"
                )
            }
            // The download uses the application context from AppContextHolder, and its return
            // value becomes localPath, the value later sent on the channel.
            PictorialDownloader.downloadSinglePic(
                AppContextHolder.instance.getAppContext(), it
            )
        }

        LogUtils2.logConcat("downLoadImage localPath: ",localPath,"ResExecutor")

        val task = requestTask as ResTask
        task.resultChannel?.send(localPath)
        requestTask.resultChannel?.close(null)
    }
}
