package unnamed

import android.util.Log

/**
 * The module log's printer: CommonUtils logs only once one is set as CommonUtils.logger, and
 * [print] writes a line through it at an android.util.Log priority.
 */
open class LogPrinter {

    open fun println(level: Int, tag: String, message: String) {
        Log.println(level, tag, message)
    }

    companion object {
        @JvmStatic
        fun print(level: Int, tag: String, message: String) {
            CommonUtils.logger?.println(level, tag, message)
        }
    }
}
