package unnamed

import android.view.View

/**
 * Sets the view's layout height in pixels (PictorialIndicatorView keeps its bar at dp_2).
 */
fun setHeight(height: Int, view: View) {
    val params = view.layoutParams ?: return
    params.height = height
    view.layoutParams = params
}
