package unnamed

import android.util.Log

/** Told by the log writer once it is ready, with the tag it writes under. */
object LogEventListener {
    fun onReady(tag: String) {
        Log.i(tag, "log writer ready")
    }
}
