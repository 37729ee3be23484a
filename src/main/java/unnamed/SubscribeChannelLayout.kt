package unnamed

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Columns of the sub-channel grid: one per 120dp of screen width, 3 to 6. */
object ColumnCountHelper {
    @JvmStatic
    fun getColumnCount(activity: Activity): Int =
        (activity.resources.configuration.screenWidthDp / 120).coerceIn(3, 6)
}

object ViewExtensions {
    @JvmStatic
    fun onApplyInsets(view: View, callback: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> callback(v, insets) }
    }
}

/** Pads the view by the system bars' sides and bottom, keeping [topPadding] at the top. */
class InsetsPaddingCallback(private val activity: Activity, private val topPadding: Int) :
    (View, WindowInsetsCompat) -> WindowInsetsCompat {
    override fun invoke(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, topPadding, bars.right, bars.bottom)
        return insets
    }
}
