package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView

/** Padding, visibility and touch-area helpers of views. */
object ViewVisibility {
    @JvmStatic
    fun setVisibility(visibility: Int, view: View) {
        view.visibility = visibility
    }

    /** Shows a text view only while it has text. */
    @JvmStatic
    fun update(textView: TextView) {
        textView.visibility = if (textView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun applyHorizontalPadding(padding: Int, view: View) {
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }

    @JvmStatic
    fun applyPadding(padding: Int, view: View) {
        view.setPadding(padding, padding, padding, padding)
    }

    /** Grows the view's touch area by [extra] pixels on each side, through its parent. */
    @JvmStatic
    fun expandClickArea(extra: Int, view: View) {
        val parent = view.parent as? View ?: return
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.inset(-extra, -extra)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
