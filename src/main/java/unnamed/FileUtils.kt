package unnamed

import java.io.File

/** File helpers of the picture store: names, existence and renaming of downloaded files. */
object FileUtils {
    /** The last segment of a path or address ("" for none). */
    @JvmStatic
    fun getFileName(path: String): String = path.substringAfterLast('/')

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** Renames the file at path to newName in the same directory; false when that fails. */
    @JvmStatic
    fun renameFile(path: String, newName: String): Boolean {
        val file = File(path)
        return file.exists() && file.renameTo(File(file.parentFile, newName))
    }
}
