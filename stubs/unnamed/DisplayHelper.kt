/* Stand-in for the device framework's curved-side display region (the device is not rebuilt): a
 * display with curved sides keeps a strip at each side clear of content; this device's display has
 * none. */
package unnamed

import android.app.Activity

object DisplayHelper {
    @JvmStatic
    fun hasSideInset(): Boolean = false

    /** Width of the side strips kept clear; none without curved sides. */
    @JvmStatic
    fun getSideInset(activity: Activity): Int = 0
}
