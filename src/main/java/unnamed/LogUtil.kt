/*
 * Static helpers that pass a tag and a message to android.util.Log at debug, verbose, info,
 * warning or error priority. Each priority has two or three names that behave the same.
 */
package unnamed

import android.util.Log

/** Logger of the data and feedback code: tag and message handed on to android.util.Log. */
object LogUtil {
    @JvmStatic
    fun d(tag: String?, message: Any?) {
        // toString on Kotlin's nullable receiver yields "null" for a null message instead of
        // throwing.
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun debug(tag: String?, message: Any?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun verbose(tag: String?, message: Any?) {
        Log.v(tag, message.toString())
    }

    @JvmStatic
    fun i(tag: String?, message: Any?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun info(tag: String?, message: Any?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun w(tag: String?, message: Any?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun warn(tag: String?, message: Any?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun warning(tag: String?, message: Any?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun e(tag: String?, message: Any?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String?, message: Any?) {
        Log.e(tag, message.toString())
    }
}
