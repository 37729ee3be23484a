package unnamed

import android.content.Context
import android.view.View

/** Lays an ad page's view out in the direction of the app's configuration (left or right to left). */
object LayoutDirectionUtils {
    fun updateDirection(context: Context, view: View?) {
        view?.layoutDirection = context.resources.configuration.layoutDirection
    }

    fun updateViewDirection(view: View?) {
        view?.let { updateDirection(it.context, it) }
    }
}
