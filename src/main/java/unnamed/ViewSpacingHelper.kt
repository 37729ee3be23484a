package unnamed

import android.view.View
import android.view.ViewGroup

/** Horizontal spacing of the settings list items. */
object ViewSpacingHelper {
    /** Gives [view] [spacing] px of padding at its start and end; top and bottom stay. */
    @JvmStatic
    fun applySpacing(spacing: Int, view: View) {
        view.setPaddingRelative(spacing, view.paddingTop, spacing, view.paddingBottom)
    }
}

/** Gives a sub-header's title [margin] px at its start and end. */
fun applyTitleMargin(margin: Int, view: View) {
    val params = view.layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.marginStart = margin
        params.marginEnd = margin
        view.layoutParams = params
    }
}
