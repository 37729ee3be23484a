/*
 * Static helpers that build a log line from a message and a value and write it through
 * android.util.Log under the given tag. The line is written at info priority, or at error priority
 * for the helpers that take a Throwable. There are two styles: string concatenation, where a null
 * value prints as "null", and appending to a caller's StringBuilder, which leaves the value in
 * that builder afterwards. Many methods differ only in name and argument order, so check the order
 * before calling.
 */
package unnamed;

import android.util.Log;

/** Logger joining a message and its value: android.util.Log. */
public final class LogHelper {
    /**
     * Only static members exist, so the class is never instantiated.
     */
    private LogHelper() {
    }

    public static void info(StringBuilder builder, Object value, String tag) {
        // The builder is changed in place: using one builder for two calls repeats the first value
        // at the start of the second line.
        Log.i(tag, builder.append(value).toString());
    }

    public static void info(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void log(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void error(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logError(Throwable e, CharSequence msg, String tag) {
        // String.valueOf(e) gives the throwable's toString, or "null", so only that one line is
        // logged and the stack trace is not.
        Log.e(tag, msg + String.valueOf(e));
    }

    public static void logFailure(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logWithThrowable(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void appendValueAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void appendTextAndLog(StringBuilder builder, Object text, String tag) {
        Log.i(tag, builder.append(text).toString());
    }

    public static void logAppended(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logBoolean(StringBuilder builder, boolean value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logBoolean(String msg, String tag, boolean value) {
        // Unlike most helpers here, the tag comes before the value in the argument list.
        Log.i(tag, msg + value);
    }

    public static void logWithFlag(String msg, String tag, boolean flag) {
        Log.i(tag, msg + flag);
    }

    public static void logWithValue(String msg, String tag, boolean value) {
        Log.i(tag, msg + value);
    }

    public static void logWithValue(Object value, CharSequence msg, String tag) {
        Log.i(tag, msg + String.valueOf(value));
    }

    public static void appendSizeAndLog(Object list, StringBuilder builder, String tag) {
        // sizeOf turns a collection, map or object array into its count and null into 0; any other
        // object is appended as itself.
        Log.i(tag, builder.append(LogUtils.sizeOf(list)).toString());
    }

    public static StringBuilder appendList(Object list, StringBuilder builder, String suffix) {
        // Logs nothing; it returns the same builder with list and suffix appended, for the caller
        // to log later.
        return builder.append(list).append(suffix);
    }

    public static void logIntValue(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logWithInt(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logSection(Object section, String msg, String tag) {
        Log.i(tag, msg + section);
    }

    public static void logStart(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logValue(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }
}
