/*
 * adaptToolbar is the only real body here; the other four methods call it unchanged.
 */
package unnamed

import android.app.Activity
import android.widget.Toolbar

/** Gives an activity's toolbar its back navigation. */
object ToolbarHelper {
    @JvmStatic
    fun adaptToolbar(activity: Activity, toolbar: Toolbar) {
        // An action bar that already exists is kept, and only its up arrow is turned on.
        if (activity.actionBar == null) {
            activity.setActionBar(toolbar)
        }
        activity.actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    @JvmStatic
    fun applyToolbarStyle(activity: Activity, toolbar: Toolbar) = adaptToolbar(activity, toolbar)

    @JvmStatic
    fun initToolbar(activity: Activity, toolbar: Toolbar) = adaptToolbar(activity, toolbar)

    @JvmStatic
    fun setup(activity: Activity, toolbar: Toolbar) = adaptToolbar(activity, toolbar)

    @JvmStatic
    fun setupToolbar(activity: Activity, toolbar: Toolbar) = adaptToolbar(activity, toolbar)
}
