/*
 * Each member forwards to AppContextHolder.getContext, so all of them return the same context and
 * throw before the application is attached.
 */
package unnamed

import android.content.Context

/** The application context for code without one (see [AppContextHolder]). */
object AppHolder {
    /**
     * The JvmName keeps this getter from clashing with getAppContext below.
     */
    @get:JvmName("appContextValue")
    val appContext: Context
        get() = AppContextHolder.getContext()

    @get:JvmName("contextValue")
    val context: Context
        get() = AppContextHolder.getContext()

    @JvmStatic
    fun appContext(): Context = AppContextHolder.getContext()

    @JvmStatic
    fun context(): Context = AppContextHolder.getContext()

    @JvmStatic
    fun getAppContext(): Context = AppContextHolder.getContext()

    @JvmStatic
    fun getContext(): Context = AppContextHolder.getContext()
}
