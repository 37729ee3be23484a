package unnamed

import java.io.File

/** File helpers of the picture store: names, existence, renaming and copies of downloaded files. */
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

    /** Copies a directory with all it holds to target, replacing what is there. */
    @JvmStatic
    fun copyDir(src: File, target: File): Boolean = src.copyRecursively(target, true)

    /** Copies one file to target, replacing it. */
    @JvmStatic
    fun copyFile(src: File, target: File): Boolean = src.copyTo(target, true).exists()
}
