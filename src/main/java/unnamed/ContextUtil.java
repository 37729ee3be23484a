/*
 * Static helpers built on the app context from AppContextHolder. get and put pick the
 * SharedPreferences method from the runtime type of the value, so a key must be read with the type
 * it was written with. The string helpers append to the caller's builder and so change it, and the
 * hash helpers compute one step of a hash.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Size;

/** Context helpers of the app: its default preferences, the activity behind a context, message builders. */
public final class ContextUtil {
    private ContextUtil() {
    }

    /** (to - from) * fraction + base: the step of an animation at fraction. */
    public static float interpolate(float to, float from, float fraction, float base) {
        // Example: interpolate(10, 2, 0.5, 2) = 8 × 0.5 + 2 = 6. Base must equal from for fraction
        // 1 to land on to.
        return (to - from) * fraction + base;
    }

    public static Context getAppContext() {
        return AppContextHolder.Companion.getContext();
    }

    /** The default preferences, through [context] or, where a caller has none (a null activity), the app's. */
    private static SharedPreferences prefs(Context context) {
        Context from = context != null ? context : getAppContext();
        // packageName + "_preferences" is the same file PreferenceManager uses as its default, so
        // values are shared with code that uses it.
        return from.getSharedPreferences(from.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored value of [key], of the type of [defaultValue] (Boolean, Int, Long, Float or String). */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The default's type picks the getter. A null default, or any other type such as Double,
        // falls through to the string read.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Example: get(ctx, "k", 1.5d) reads a String with default "1.5"; if "k" holds a number
        // there, getString throws ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value stores a null String, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk later, so a following get already sees
        // the value.
        editor.apply();
    }

    /** The activity a context belongs to, unwrapping context wrappers; null if none. */
    public static Activity findActivity(Context context) {
        Context current = context;
        // Activity is itself a ContextWrapper, so it is tested before unwrapping. A null context
        // or a non-wrapper base ends the walk with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public static Size getScreenSize() {
        android.util.DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String buildAppVersion(StringBuilder builder, Object versionCode, String suffix) {
        return builder.append(versionCode).append(suffix).toString();
    }

    public static StringBuilder buildMessage(String prefix, String middle, Object value) {
        // The value goes between prefix and middle: buildMessage("a=", ";", 3) gives "a=3;".
        return new StringBuilder(prefix).append(value).append(middle);
    }

    public static int hashWith(Object field, int result, int multiplier) {
        // One hash step; null counts as 0. Example: hashWith(null, 7, 31) = 217. Int overflow
        // wraps, and mixHash computes the same thing.
        return (result + (field == null ? 0 : field.hashCode())) * multiplier;
    }

    public static int mixHash(Object field, int result, int multiplier) {
        return (result + (field == null ? 0 : field.hashCode())) * multiplier;
    }

    public static void log(StringBuilder builder, Object value, String tag) {
        // The caller's builder keeps the appended value after logging, as in both error loggers
        // below.
        Log.i(tag, builder.append(value).toString());
    }

    public static void logException(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }

    public static void logFailure(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, builder.append(e).toString());
    }
}
