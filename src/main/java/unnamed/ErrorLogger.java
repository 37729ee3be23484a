/*
 * Static helpers that send errors to Log.e and information to Log.i, plus builders for the
 * messages they log and null-tolerant file checks. Several overloads with different names do the
 * same work. Methods that take a StringBuilder append to the caller's builder in place before
 * logging, so that builder keeps the added text afterwards.
 */
package unnamed;

import android.util.Log;

import java.io.File;

/** Error logger and message builders of the app: android.util.Log, and file checks for its callers. */
public final class ErrorLogger {
    /**
     * The class only has static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ErrorLogger() {
    }

    public static void logException(Throwable e, CharSequence msg, String tag) {
        // String concatenation turns a null msg or e into the text "null" instead of throwing.
        Log.e(tag, msg + String.valueOf(e));
    }

    public static void logError(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder builder, String middle, Object value, String tag) {
        // The error's message is used rather than its toString, and a null error adds "null".
        // Example: builder "load ", message "timeout", middle " id=", value 7 gives "load timeout
        // id=7".
        Log.e(tag, builder.append(e == null ? null : e.getMessage()).append(middle).append(value).toString());
    }

    public static void appendAndLogError(Throwable e, StringBuilder builder, String middle, Object value, String tag) {
        logError(e, builder, middle, value, tag);
    }

    public static void logFailure(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void log(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void log(String msg, String tag, Object value) {
        Log.i(tag, msg + value);
    }

    public static void logFlag(String msg, String tag, boolean flag) {
        Log.i(tag, msg + flag);
    }

    public static void logValue(String msg, String tag, Object value) {
        Log.i(tag, msg + value);
    }

    public static void logResult(String msg, String tag, Object result) {
        Log.i(tag, msg + result);
    }

    public static void logBuilderFlag(StringBuilder builder, boolean flag, String tag) {
        Log.i(tag, builder.append(flag).toString());
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Example: builder "size=", value 3, suffix ']' gives "size=3]"; the builder keeps that text
     * too.
     */
    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * new StringBuilder(prefix) throws NullPointerException for a null prefix, while a null value
     * or suffix is appended as "null".
     */
    public static StringBuilder buildMessage(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildPrefix(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder startLog(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder k(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Plain concatenation, so every argument may be null and then shows as "null".
     */
    public static String formatIndex(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String e(Object value, String prefix, String middle, Object value2) {
        return prefix + value + middle + value2;
    }

    /** A failed kotlin.Result value holding [e], as a coroutine resumes with it. */
    public static Object createFailure(Throwable e) {
        // The returned object is the internal failure wrapper of kotlin.Result, typed as Object so
        // that Java callers can pass it where a boxed Result is expected.
        return kotlin.ResultKt.createFailure(e);
    }

    /**
     * A null path gives false instead of making File throw; the other path checks below build on
     * this one or repeat it.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    public static boolean isAvailable(String path) {
        return fileExists(path);
    }

    /**
     * Unlike fileExists, this also rejects the empty string before the file system is checked.
     */
    public static boolean isValidFile(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
