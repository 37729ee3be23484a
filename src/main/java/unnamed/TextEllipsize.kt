package unnamed

import android.text.TextUtils
import android.widget.TextView

/** Ends a text that runs past its lines with an ellipsis (the list rows' title, description and source). */
fun TextView.ellipsize() {
    ellipsize = TextUtils.TruncateAt.END
}
