/*
 * A content observer that, on each change of the minors mode setting, reads the mode again and
 * passes it to DeviceTypeUtil only when it differs from the stored value.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/** Follows the system's minors mode setting ([uri]) and hands each change to DeviceTypeUtil's listeners. */
class MinorsModeObserver(
    private val context: Context,
    private val uri: Uri,
    handler: Handler
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, changed: Uri?) {
        // A null uri counts as this setting; other uris are ignored.
        if (changed != null && changed != uri) {
            return
        }
        val isMinors = DeviceTypeUtil.queryMinorsMode(context)
        Logger2.d("MinorsModeManager", "minors mode changed: $isMinors")
        // Repeated notices with an unchanged mode reach no listener.
        if (isMinors != DeviceTypeUtil.minorsMode) {
            DeviceTypeUtil.onMinorsModeChanged(isMinors)
        }
    }
}
