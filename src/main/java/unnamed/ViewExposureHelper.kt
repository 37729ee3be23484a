package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The magazine tab's exposure check: the list's item views that are on screen now, handed to the
 * callback (the tab reports the groups that came into view and those that left it).
 */
class ViewExposureHelper private constructor() {

    fun observe(recyclerView: RecyclerView, callback: (List<View>) -> Unit) {
        val rect = Rect()
        val visible = ArrayList<View>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            if (child.isShown && child.getLocalVisibleRect(rect)) {
                visible.add(child)
            }
        }
        callback(visible)
    }

    companion object {
        val instance: ViewExposureHelper by lazy { ViewExposureHelper() }
    }
}
