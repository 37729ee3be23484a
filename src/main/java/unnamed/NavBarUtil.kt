package unnamed

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Whether the navigation bar shows over an activity's window. */
object NavBarUtil {
    @JvmStatic
    fun isNavBarVisible(activity: Activity): Boolean {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.navigationBars())
    }
}
