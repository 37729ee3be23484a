package unnamed

import java.io.File

/** Paths of the lock screen's next picture. */
object PathUtils {
    /**
     * The stored picture as the lock screen's next picture: copied into the pictures' .next_picture
     * folder (where PictorialDownloader.saveBitmapToNextDir puts a rendered one); the copy's path,
     * or "" when there is no such file.
     */
    @JvmStatic
    fun normalizePath(path: String): String {
        val source = File(path)
        if (path.isEmpty() || !source.isFile) return ""
        val root = PictorialDownloader.createAndGetPictorialExternalRootFile() ?: return ""
        val dir = File(root, ".next_picture").apply { mkdirs() }
        return runCatching { source.copyTo(File(dir, source.name), overwrite = true).canonicalPath }.getOrDefault("")
    }
}
