package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's activities that are created and not yet destroyed, oldest first; the application's
 * activity lifecycle callbacks add and remove them.
 */
object ActivityStack {
    @JvmField
    val activityRefs: MutableList<WeakReference<Activity>> = CopyOnWriteArrayList()

    /** A copy of the stack, so that callers may read it while activities come and go. */
    @JvmStatic
    fun activities(): List<WeakReference<Activity>> = ArrayList(activityRefs)
}
