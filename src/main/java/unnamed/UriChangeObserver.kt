/*
 * Listens for content changes and has the activity refresh its data only when the reported URI
 * equals the watched one; a null URI never matches.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

/**
 * Observes content changes on the given URI.
 */
class UriChangeObserver internal constructor(private val uri: Uri, private val activity: BasePictorialActivity<*, *, *>, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (uri == this.uri) {
            activity.refreshData()
        }
    }
}
