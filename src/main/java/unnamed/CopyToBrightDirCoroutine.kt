/*
 * Copies a task's local file or directory into a .lockscreen/brightness folder under the external
 * pictorial root, then reports the copy's canonical path. The task's resultChannel receives that
 * path on success. It receives null when the task has no localPath, the source does not exist, the
 * root cannot be obtained, the copy returns false or an IOException is thrown. The channel is
 * closed after the send.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class CopyToBrightDirCoroutine(
    private val requestTask: RequestTask,
    private val factory: ResRunnerFactory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if this runner was built for a RequestTask that is
        // not a ResTask.
        var task = requestTask as ResTask
        var file = task.localPath
        val brightPath = file?.let { srcPath ->
            Logger2.d("ResManager", "copy2BrightDir local path: $srcPath")
            AppContextHolder.instance.getAppContext()
            Logger2.d("PictorialDownloader", "copy2BrightDir srcPath: $srcPath")
            if (!FileUtils.isFileExists(srcPath)) {
                Logger2.d("PictorialDownloader", "copy2BrightDir file is not exist")
                null
            } else {
                val srcFile = File(srcPath)
                val fileName = FileUtils.getFileName(srcPath)
                val rootFile = PictorialDownloader.createAndGetPictorialExternalRootFile()
                if (rootFile == null) {
                    Logger2.d("PictorialDownloader", "copy2BrightDir root file is null")
                    null
                } else {
                    try {
                        // 复制到根目录下的 .lockscreen/brightness 目录
                        val dirPath = rootFile.canonicalPath + File.separator + ".lockscreen/brightness"
                        val dir = File(dirPath)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val target = File(dirPath, fileName)
                        Logger2.d("PictorialDownloader", "copy2BrightDir file path: " + target.canonicalPath)
                        // Directories go through copyDir and single files through copyFile; in
                        // both cases the target keeps the source's file name inside the brightness
                        // folder.
                        val copied = if (srcFile.isDirectory) {
                            FileUtils.copyDir(srcFile, target)
                        } else {
                            FileUtils.copyFile(srcFile, target)
                        }
                        if (copied) {
                            Logger2.d("PictorialDownloader", "copy2BrightDir copy bright success")
                            target.canonicalPath
                        } else {
                            Logger2.d("PictorialDownloader", "copy2BrightDir copy bright failure")
                            null
                        }
                    } catch (e: IOException) {
                        Logger2.d("PictorialDownloader", "copy2BrightDir exception error msg: " + e.message)
                        null
                    }
                }
            }
        }
        // The value is sent before the channel is closed, so the receiver gets exactly one result,
        // null included, ahead of the close.
        task.resultChannel?.send(brightPath)
        requestTask.resultChannel?.close(null)
    }
}
