/*
 * A singleton of logging methods that turn any message into text and pass it, with its tag, to
 * android.util.Log at debug, verbose, info, warn or error level; @JvmStatic lets Java call them as
 * static methods. Besides the plain forwarders, it can log only when a flag is set, split long
 * text into pieces, or log a caller's builder after appending to it.
 */
package unnamed

import android.util.Log

/** Logger used by most screens: tag and message handed on to android.util.Log. */
object Logger2 {
    /**
     * Largest piece of text that logLong passes to one Log.i call.
     */
    private const val CHUNK = 3000

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        // Kotlin's toString on a nullable value gives "null" for null, so a null message does not
        // throw here.
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: Any?, tr: Throwable?) {
        Log.d(tag, msg.toString(), tr)
    }

    @JvmStatic
    fun debug(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun verbose(tag: String?, msg: Any?) {
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    /** Logs [msg] only when [enabled]. */
    @JvmStatic
    fun logInfoIf(tag: String?, msg: Any?, enabled: Boolean) {
        if (enabled) {
            Log.i(tag, msg.toString())
        }
    }

    /** Logs a long message in pieces, as logcat cuts long lines. */
    @JvmStatic
    fun logLong(tag: String?, msg: String?) {
        val text = msg.toString()
        var start = 0
        // The do-while logs at least once, so an empty message still writes one empty line; 7000
        // characters give the pieces 0–3000, 3000–6000 and 6000–7000.
        do {
            val end = minOf(text.length, start + CHUNK)
            Log.i(tag, text.substring(start, end))
            start = end
        } while (start < text.length)
    }

    @JvmStatic
    fun logBuilder(builder: StringBuilder, value: Any?, tag: String?) {
        // Appends to the caller's builder, so the builder still holds the value afterwards.
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun warning(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun b(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?, tr: Throwable?) {
        Log.e(tag, msg.toString(), tr)
    }

    @JvmStatic
    fun error(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun logError(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }
}
