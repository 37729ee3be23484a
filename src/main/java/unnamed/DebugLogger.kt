/*
 * Forwards messages to android.util.Log, at error level for e and both logException forms and
 * debug level for the rest. Most forms take the message before the tag, while d, e and one
 * logException take the tag first. String forms join msg and value with +, so a null msg prints
 * "null". Builder forms append the value to the caller's builder, which keeps the change.
 */
package unnamed

import android.util.Log

/** Debug logger of the ad and keyguard code: the message and its value handed on to android.util.Log. */
object DebugLogger {
    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        // Kotlin's toString on a nullable value gives "null" for null rather than throwing.
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?, tag: String?, value: Boolean) {
        // The message comes first here and the tag second, the opposite of d(tag, msg). Example:
        // d("ready=", "Ad", true) logs "ready=true" under "Ad".
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun log(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun log(builder: StringBuilder, value: Any?, tag: String?) {
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logBoolean(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun logFlag(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun logValue(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun logWithFlag(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun logWithValue(msg: String?, tag: String?, value: Any?) {
        Log.d(tag, msg + value)
    }

    @JvmStatic
    fun logBuilderFlag(builder: StringBuilder, value: Any?, tag: String?) {
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logWithStatus(builder: StringBuilder, value: Any?, tag: String?) {
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, tag: String?) {
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean, tag: String?) {
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logException(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun logException(e: Throwable?, builder: StringBuilder, tag: String?) {
        Log.e(tag, builder.append(e).toString())
    }

    /**
     * Example: a builder holding "x=" with value 5 and ';' gives "x=5;". closeWith does the same.
     */
    @JvmStatic
    fun appendAndToString(builder: StringBuilder, value: Any?, suffix: Char): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun closeWith(builder: StringBuilder, value: Any?, suffix: Char): String =
        builder.append(value).append(suffix).toString()

    /**
     * A null prefix shows as text: concat(null, 1) gives "null1", and format does the same.
     */
    @JvmStatic
    fun concat(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic
    fun format(prefix: String?, value: Any?): String = prefix + value

    /**
     * A null value hashes to 0 through Kotlin's nullable hashCode, so hashWith(1, 31, null) = 31.
     * mixHash is identical.
     */
    @JvmStatic
    fun hashWith(result: Int, multiplier: Int, value: Any?): Int = (result + value.hashCode()) * multiplier

    @JvmStatic
    fun mixHash(result: Int, multiplier: Int, value: Any?): Int = (result + value.hashCode()) * multiplier
}
