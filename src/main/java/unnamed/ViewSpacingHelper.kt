package unnamed

import android.view.View

/** Horizontal spacing of the settings list items. */
object ViewSpacingHelper {
    /** Gives [view] [spacing] px of padding at its start and end; top and bottom stay. */
    @JvmStatic
    fun applySpacing(spacing: Int, view: View) {
        view.setPaddingRelative(spacing, view.paddingTop, spacing, view.paddingBottom)
    }
}
