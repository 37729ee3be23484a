package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Resolves the content server's base address by route name ("RELEASE", "HA_RELEASE", ...) from
 * the "grs_routes" setting; no address is written in the code.
 */
object GrsUtils {
    const val SETTINGS = "grs_routes"

    var appContextRef: WeakReference<Context>? = null

    fun resolve(route: String): String? {
        val context = appContextRef?.get() ?: AppHolder.context()
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(route, null)
    }
}
