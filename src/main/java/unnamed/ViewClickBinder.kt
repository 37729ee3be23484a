package unnamed

import android.view.View

/** Runs a screen's click action when its view is clicked. */
object ViewClickBinder {
    @JvmStatic
    fun setClickAction(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }
}
