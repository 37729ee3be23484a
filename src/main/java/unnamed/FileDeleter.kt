package unnamed

import java.io.File

/** Deletes a downloaded picture file by its local path; a missing path or file is left as it is. */
object FileDeleter {
    fun delete(path: String?) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (file.exists() && !file.delete()) {
            LogUtil.e("FileDeleter", "delete failed: $path")
        }
    }
}
