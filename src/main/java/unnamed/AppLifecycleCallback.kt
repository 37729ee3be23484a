package unnamed

import android.app.Activity

/** The application's view of its activities: the one in front, if any. */
interface AppLifecycleCallback {
    fun getCurrentActivity(): Activity?
}
