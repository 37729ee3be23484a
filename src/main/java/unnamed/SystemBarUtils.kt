/*
 * Helpers for a window's bar colours and appearance bits. Each flag helper reads
 * decorView.systemUiVisibility and writes it back with one bit set or cleared, so bits that other
 * code has set are kept.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager

/** System bar colours and light/immersive appearance of a window. */
object SystemBarUtils {
    @JvmStatic
    fun enableBarBackgrounds(window: Window) {
        // The colours set by setStatusBarColor and setBarColor are drawn only while the window
        // draws its own bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setImmersive(window: Window) {
        // Only adds bits; nothing here clears them. LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the
        // content lay out under the status bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * True whenever LAYOUT_FULLSCREEN is set, for example after setImmersive. LAYOUT_STABLE is not
     * checked.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isImmersive(activity: Activity): Boolean =
        activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLightStatusBar(window: Window, light: Boolean) {
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // inv() masks out only the light-status bit and keeps the rest.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLightBars(window: Window, light: Boolean) {
        // The status bar is set first and the flags are read again afterwards, so the navigation
        // change does not overwrite it.
        setLightStatusBar(window, light)
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }

    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        window.statusBarColor = color
    }

    @JvmStatic
    fun setBarColor(activity: Activity, color: Int) {
        // The same colour goes to both bars.
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
    }
}
