/*
 * Static logging helpers: d sends one value at debug level, and the others append to a caller's
 * StringBuilder or concatenate a message before sending it to Log.e or Log.i. The appending
 * helpers change the builder that is passed in.
 */
package unnamed;

import android.util.Log;

/** Logger of the pager and ad code: the value and its message handed on to android.util.Log. */
public final class ErrorLogger2 {
    private ErrorLogger2() {
    }

    /**
     * String.valueOf lets a null msg be logged as "null".
     */
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logThrowable(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logValue(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logInt(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logIndex(Object index, String msg, String tag) {
        Log.i(tag, msg + index);
    }

    public static void logWithValue(Object value, String msg, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logList(StringBuilder builder, Object list, String tag) {
        Log.i(tag, builder.append(list).toString());
    }

    public static void logWithList(StringBuilder builder, Object list, String tag) {
        Log.i(tag, builder.append(list).toString());
    }

    public static StringBuilder appendListSize(Object list, StringBuilder builder, String suffix) {
        // The builder is changed in place and returned, so callers can keep appending before they
        // log it.
        return builder.append(LogUtils.sizeOf(list)).append(suffix);
    }

    /** The task's state line: prefix, then the task with its button, app and channel labels. */
    public static String formatTaskLog(Object taskInfo, StringBuilder prefix, String button, String app, String channel) {
        // The order is prefix, button, app, channel, then the task last. Example: prefix "state:",
        // "B", "A", "C", task X gives "state:BACX".
        return prefix.append(button).append(app).append(channel).append(taskInfo).toString();
    }
}
