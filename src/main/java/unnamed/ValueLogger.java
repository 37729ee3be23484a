/*
 * Each of the three methods does the same thing: it appends the value's string form to the builder
 * and logs the text at info level under the tag.
 */
package unnamed;

import android.util.Log;

/** Logs a message builder with a value appended: android.util.Log. */
public final class ValueLogger {
    private ValueLogger() {
    }

    /**
     * The builder is changed in place, so a builder that is reused keeps the appended value.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logInt(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logWithValue(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }
}
