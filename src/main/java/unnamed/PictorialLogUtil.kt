package unnamed

import android.content.Context
import android.util.Log

/**
 * The app's log writer. Until the application sets it up, lines go to logcat under their own tag;
 * after init they go under the app's tag (with its version) and name their own tag in the line,
 * and nothing is written while the config is disabled.
 */
object PictorialLogUtil {
    @JvmField
    var initialized: Boolean = false

    @JvmField
    var config: LogConfig? = null

    @JvmField
    val writer = LogWriter()

    class LogWriter {
        var tag: String? = null
            private set
        private var config: LogConfig? = null

        fun init(context: Context, config: LogConfig?, tag: String, listener: LogEventListener) {
            this.config = config
            this.tag = tag
            listener.onReady(tag)
        }

        fun write(priority: Int, tag: String, msg: String) {
            val appTag = this.tag
            if (appTag == null) {
                Log.println(priority, tag, msg)
            } else if (config?.enabled == true) {
                Log.println(priority, appTag, "$tag: $msg")
            }
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = writer.write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = writer.write(Log.INFO, tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = writer.write(Log.ERROR, tag, msg)
}
