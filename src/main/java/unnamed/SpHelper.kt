package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Single values kept in the app's default preference file, read and written by the type of the
 * default or value given (Long, Int, Boolean, Float, else String).
 */
object SpHelper {
    private const val NAME = "pictorial_sp"

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun get(context: Context, key: String, default: Any): Any? {
        val prefs = prefs(context)
        return when (default) {
            is Long -> prefs.getLong(key, default)
            is Int -> prefs.getInt(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default.toString())
        }
    }

    fun put(context: Context, key: String, value: Any) {
        val editor = prefs(context).edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
