/*
 * Wraps one SharedPreferences file, picked by name, with typed getters and puts. Every put and
 * remove goes through one private write helper, which opens an editor, applies the change and then
 * commits or applies it. A new wrapper is made on each lookup by name, so it holds no state beyond
 * the preferences it wraps.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's named preference stores ("pictorial_res_manager", "pictorial_push_manager", ...), one
 * SharedPreferences file each. A put writes at once with commit, else in the
 * background.
 */
class CacheRegistry private constructor(val preferences: SharedPreferences) {
    val sharedPreferences: SharedPreferences
        get() = preferences

    val sp: SharedPreferences
        get() = preferences

    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

    @JvmOverloads
    fun getString(key: String, default: String? = null): String? = preferences.getString(key, default)

    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, commit: Boolean = false) = write(commit) { putBoolean(key, value) }

    @JvmOverloads
    fun putInt(key: String, value: Int, commit: Boolean = false) = write(commit) { putInt(key, value) }

    @JvmOverloads
    fun putLong(key: String, value: Long, commit: Boolean = false) = write(commit) { putLong(key, value) }

    @JvmOverloads
    fun putString(key: String, value: String?, commit: Boolean = false) = write(commit) { putString(key, value) }

    fun remove(key: String) = write(false) { remove(key) }

    fun getAll(): Map<String, *> = preferences.all

    fun removeKeys(keys: List<String>) = write(false) { keys.forEach { remove(it) } }

    /**
     * One editor per call means all changes in the lambda land together, as in removeKeys. commit
     * writes synchronously and its boolean result is dropped; apply returns at once and writes
     * later. An empty key list still applies an edit that changes nothing.
     */
    private fun write(commit: Boolean, change: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.change()
        if (commit) editor.commit() else editor.apply()
    }

    /** The stores under the names some callers give them. */
    object Store {
        @JvmStatic
        fun region(name: String): CacheRegistry = getInstance(name)

        @JvmStatic
        fun getStore(name: String): CacheRegistry = getInstance(name)
    }

    companion object {
        /**
         * Builds a new wrapper on every call. Android hands back the same SharedPreferences object
         * for the same name within the process, so two wrappers of one name see each other's
         * writes.
         */
        @JvmStatic
        fun getInstance(name: String): CacheRegistry =
            CacheRegistry(AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))

        @JvmStatic
        fun get(name: String): CacheRegistry = getInstance(name)

        @JvmStatic
        fun put(store: CacheRegistry, key: String, value: Boolean) = store.putBoolean(key, value)

        @JvmStatic
        fun putBoolean(store: CacheRegistry, key: String, value: Boolean) = store.putBoolean(key, value)

        @JvmStatic
        fun putString(store: CacheRegistry, key: String, value: String?) = store.putString(key, value)

        @JvmStatic
        fun remove(store: CacheRegistry, key: String) = store.remove(key)
    }
}
