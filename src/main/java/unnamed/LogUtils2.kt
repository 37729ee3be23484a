/*
 * Kotlin object whose static helpers mostly append a value to a caller's StringBuilder and log the
 * result through android.util.Log under a tag. Others only build strings or hash steps without
 * logging. The builder keeps everything appended to it. Several functions behave the same under
 * different names, and some take the builder first while others take the value first.
 */
package unnamed

import android.util.Log

/** Logger whose helpers append a value to a message builder, then log it: android.util.Log. */
object LogUtils2 {
    @JvmStatic
    fun info(builder: StringBuilder, value: Any?, tag: String?) {
        // The builder is changed in place: reusing it carries earlier values into later lines.
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun log(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun l(builder: StringBuilder, info: Any?, tag: String?) {
        Log.i(tag, builder.append(info).toString())
    }

    @JvmStatic
    fun logAd(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logBuilder(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logTask(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logWithValue(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logWithSuffix(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendAndLog(value: Any?, builder: StringBuilder, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun logAppended(value: Any?, builder: StringBuilder, tag: String?) {
        Log.i(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendAndDebug(builder: StringBuilder, value: Any?, tag: String?) {
        // Logs at debug priority, unlike the info-level helpers above.
        Log.d(tag, builder.append(value).toString())
    }

    @JvmStatic
    fun appendId(builder: StringBuilder, id: Any?, tag: String?) {
        Log.d(tag, builder.append(id).toString())
    }

    @JvmStatic
    fun appendSizeAndLog(list: Any?, builder: StringBuilder, tag: String?) {
        // The count comes from LogUtils.sizeOf, so a null list logs 0 and a non-collection logs
        // itself.
        Log.i(tag, builder.append(LogUtils.sizeOf(list)).toString())
    }

    @JvmStatic
    fun logSize(list: Any?, builder: StringBuilder, tag: String?) {
        Log.i(tag, builder.append(LogUtils.sizeOf(list)).toString())
    }

    @JvmStatic
    fun logList(list: Any?, msg: String?, tag: String?) {
        // Kotlin's nullable string plus renders a null msg or list as "null".
        Log.i(tag, msg + list)
    }

    @JvmStatic
    fun logConcat(msg: String?, value: Any?, tag: String?) {
        Log.i(tag, msg + value)
    }

    @JvmStatic
    fun appendException(e: Throwable?, builder: StringBuilder): String = builder.append(e).toString()

    @JvmStatic
    fun appendExceptionMessage(e: Throwable?, builder: StringBuilder): String =
        builder.append(e?.message).toString()

    @JvmStatic
    fun appendMessage(e: Throwable?, builder: StringBuilder): String = builder.append(e?.message).toString()

    @JvmStatic
    fun buildMessage(prefix: String?, value: Any?, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    @JvmStatic
    fun concat(prefix: String?, value: Any?, middle: String?, value2: Any?): String =
        prefix + value + middle + value2

    @JvmStatic
    fun format(prefix: String?, value: Any?, suffix: String?): String = prefix + value + suffix

    @JvmStatic
    fun formatPair(first: Any?, second: Any?, firstLabel: String?, secondLabel: String?): String =
        firstLabel + first + secondLabel + second

    @JvmStatic
    fun hashWith(result: Int, multiplier: Int, value: Any?): Int = (result + value.hashCode()) * multiplier

    @JvmStatic
    fun combineHash(result: Int, multiplier: Int, value: Any?): Int = (result + value.hashCode()) * multiplier
}
