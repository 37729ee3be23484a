/*
 * Static helpers that join message pieces and write them through android.util.Log under a tag,
 * plus a few string, hash and map utilities used when building log lines and event parameters.
 * Some helpers concatenate strings; others append to a caller's StringBuilder, which keeps the
 * appended text. sizeOf is shared with LogHelper and LogUtils2, so they report the same size for
 * collections, maps and arrays.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/** Logger with the message pieces joined here: handed on to android.util.Log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void v(String tag, Object msg) {
        // String.valueOf turns a null msg into "null" rather than throwing.
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(StringBuilder builder, Object value, String tag) {
        // The builder is changed in place and keeps the appended value after the call.
        Log.v(tag, builder.append(value).toString());
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** The message prefix followed by the value. */
    public static String d(int value, String prefix) {
        // Builds the text without logging: d(5, "count=") returns "count=5".
        return prefix + value;
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void info(String msg, Object value, String middle, Object value2, String tag) {
        // Pieces are joined in order: info("from ", 2, " to ", 7, tag) logs "from 2 to 7".
        Log.i(tag, msg + value + middle + value2);
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String msg, Object value, String middle, Object value2, String tag) {
        Log.w(tag, msg + value + middle + value2);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logBuilderInt(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logWithTitle(StringBuilder builder, Object title, String tag) {
        Log.i(tag, builder.append(title).toString());
    }

    public static void logIdentifier(String msg, Object id, String tag) {
        Log.i(tag, msg + id);
    }

    public static void logValue(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logIndexRange(String msg, Object start, String middle, Object end, String tag) {
        Log.i(tag, msg + start + middle + end);
    }

    public static void logPair(String msg, Object first, String middle, Object second, String tag) {
        Log.i(tag, msg + first + middle + second);
    }

    public static void logValues(String msg, Object first, String middle, Object second, String tag) {
        Log.i(tag, msg + first + middle + second);
    }

    public static void logList(Object list, StringBuilder builder, String tag) {
        // The line ends with the count from sizeOf, not the elements.
        Log.i(tag, builder.append(sizeOf(list)).toString());
    }

    public static void logListSize(Object list, StringBuilder builder, String tag) {
        Log.i(tag, builder.append(sizeOf(list)).toString());
    }

    public static void logWithSize(Object list, StringBuilder builder, String tag) {
        Log.i(tag, builder.append(sizeOf(list)).toString());
    }

    public static StringBuilder buildLog(String prefix, Object value, String suffix) {
        // A null prefix makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String appendMessage(Throwable e, StringBuilder builder) {
        // Appends "null" when either e or its message is null.
        return builder.append(e == null ? null : e.getMessage()).toString();
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    public static String format(Object value, String prefix) {
        return prefix + value;
    }

    public static String formatStateMessage(Object state, String prefix) {
        return prefix + state;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    /** Shows only the first and last character of a text in logs. */
    public static String anonymize(String text) {
        // Texts of up to two characters reveal nothing and always become "**".
        if (text == null || text.length() <= 2) {
            return "**";
        }
        // "abcd" becomes "a**d"; the masked part is "**" whatever its real length.
        return text.charAt(0) + "**" + text.charAt(text.length() - 1);
    }

    /** The ordinal of an enum value, an int as it is, -1 for null. */
    public static int ordinalOf(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).ordinal();
        }
        // Only Integer is accepted, so a Long or Short value also gives -1.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return -1;
    }

    public static int hashWith(int result, int multiplier, Object value) {
        // This is one step of a multiply-and-add hash, with a null value counting as 0:
        // hashWith(1, 31, null) is 31. int arithmetic wraps on overflow.
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Puts the event time under [stampKey] and the event type under [typeKey]. */
    public static void putEventHeader(Map<String, String> map, String stampKey, String typeKey, String type) {
        // The stamp is the current epoch time in milliseconds as a decimal string. Existing
        // entries under either key are replaced, and if both keys are equal the type wins.
        map.put(stampKey, String.valueOf(System.currentTimeMillis()));
        map.put(typeKey, type);
    }

    public static void putEventParams(Map<String, String> map, String stampKey, String typeKey, String type) {
        // Same as putEventHeader, kept under another name.
        putEventHeader(map, stampKey, typeKey, type);
    }

    public static void putEventStamp(Map<String, String> map, String stampKey, String typeKey, String type) {
        putEventHeader(map, stampKey, typeKey, type);
    }

    static Object sizeOf(Object list) {
        // Returns an Integer count for collections, maps and Object arrays. Primitive arrays such
        // as int[] are not Object[], so they fall through and are returned unchanged.
        if (list instanceof Collection) {
            return ((Collection<?>) list).size();
        }
        if (list instanceof Map) {
            return ((Map<?, ?>) list).size();
        }
        if (list instanceof Object[]) {
            return ((Object[]) list).length;
        }
        // Any other non-null object is returned as itself, so callers append its toString in place
        // of a count.
        return list == null ? 0 : list;
    }
}
