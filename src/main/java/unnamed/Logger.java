/*
 * Static methods hand a tag and message on to android.util.Log, several names sharing one level: d
 * and debug log at debug, detail and verbose at verbose, i, info and log at info, w at warn, and e
 * and error at error.
 */
package unnamed;

import android.util.Log;

/** The app's plain logger: tag and message handed on to android.util.Log. */
public final class Logger {
    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void detail(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
