package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's open activities, whether the user left the app for an outside page (an
 * agreement or privacy link) or came from the system settings, and whether an app screen is in
 * front; registered as the application's activity lifecycle callbacks.
 */
object BrowserTracker : Application.ActivityLifecycleCallbacks {
    @JvmStatic
    var external: Boolean = false
        private set

    @JvmStatic
    var fromSystemSetting: Boolean = false
        private set

    @JvmStatic
    var active: Boolean = false
        private set

    /** Whether the settings were opened from the launcher. */
    @JvmStatic
    var isFromLauncher: Boolean = false

    /** The app's activities that are created and not yet destroyed (the stack that ActivityStack keeps). */
    @JvmStatic
    val entries: List<Activity>
        get() = ActivityStack.activities().mapNotNull { it.get() }

    @JvmStatic
    fun markExternal(value: Boolean) {
        external = value
    }

    @JvmStatic
    fun track(value: Boolean) {
        external = value
    }

    @JvmStatic
    fun markFromSystemSetting(value: Boolean) {
        fromSystemSetting = value
    }

    @JvmStatic
    fun setActive(value: Boolean) {
        active = value
    }

    @JvmStatic
    fun update(value: Boolean) {
        active = value
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /** Back in an app screen: the outside page is left. */
    override fun onActivityResumed(activity: Activity) {
        active = true
        external = false
    }

    override fun onActivityPaused(activity: Activity) {
        active = false
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
