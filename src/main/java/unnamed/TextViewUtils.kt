package unnamed

import android.util.TypedValue
import android.widget.TextView
import com.hihonor.magazine.R

/** Text of the list rows, sized as the screens' titles are: the system font scale does not change it. */
object TextViewUtils {
    @JvmStatic
    fun adjustTextView(textView: TextView) {
        val metrics = textView.resources.displayMetrics
        // The view's own size in sp is read once and kept, so a rebind does not shrink it again.
        val sp = textView.getTag(R.id.tag_text_size_sp) as? Float
            ?: (textView.textSize / metrics.scaledDensity).also { textView.setTag(R.id.tag_text_size_sp, it) }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp / textView.resources.configuration.fontScale)
    }
}
