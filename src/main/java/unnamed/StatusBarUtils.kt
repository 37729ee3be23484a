package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import java.util.concurrent.atomic.AtomicInteger

/** Status and navigation bar sizes and colours, the night mode, and the ringer's silent mode. */
object StatusBarUtils {
    private val instanceIds = AtomicInteger()
    private var navBarHeight = 0

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    @JvmStatic
    fun getStatusBarHeight(): Int = getStatusBarHeight(AppContextHolder.getContext())

    /** The navigation bar height last taken from window insets, or the system's dimension. */
    @JvmStatic
    fun getNavBarHeight(): Int =
        if (navBarHeight > 0) navBarHeight else dimen(AppContextHolder.getContext(), "navigation_bar_height")

    @JvmStatic
    fun setNavBarHeight(height: Int) {
        navBarHeight = height
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean = isDarkMode(context)

    /** Whether the ringer is silent (or vibrate only). */
    @JvmStatic
    fun isSilent(): Boolean {
        val audio = AppContextHolder.getContext().getSystemService(AudioManager::class.java) ?: return false
        return audio.ringerMode != AudioManager.RINGER_MODE_NORMAL
    }

    /** A new id for each screen instance. */
    @JvmStatic
    fun nextInstanceId(): Int = instanceIds.incrementAndGet()

    @JvmStatic
    fun setBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
    }

    @JvmStatic
    fun setMaskColor(activity: Activity, color: Int) = setBarColor(activity, color)

    @JvmStatic
    fun setSystemBarColor(activity: Activity, color: Int) = setBarColor(activity, color)
}
