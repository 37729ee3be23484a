package unnamed

import android.content.Context
import com.hihonor.magazine.R

/**
 * Columns and picture height of the magazine's staggered lists (tab, detail, favourites): two
 * columns on phones, three on large screens held upright, four on large screens held landscape
 * (the counts that DetailItemDecoration lays out). A picture takes its column's width less the
 * decoration's gaps and the item's padding, and is portrait 9:16 (the lists' getAdHeight).
 */
object DisplayConfig {
    private const val PHONE_SPANS = 2
    private const val LARGE_SPANS = 3
    private const val LARGE_LANDSCAPE_SPANS = 4

    @JvmStatic
    fun getSpanCount(context: Context): Int = when {
        !ActivityUtil.isLargeScreen() -> PHONE_SPANS
        context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ->
            LARGE_LANDSCAPE_SPANS
        else -> LARGE_SPANS
    }

    /** The height of a list item's picture in pixels, for the current width of [context]'s window. */
    @JvmStatic
    fun getImageHeight(context: Context): Int {
        val res = context.resources
        val spanCount = getSpanCount(context)
        // DetailItemDecoration: outer edges of twice middle_2, gaps of middle (middle_2 when two-column).
        val edge = res.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2) * 2
        val gap = res.getDimensionPixelSize(
            if (ScreenUtil.isTwoColumn()) R.dimen.magic_dimens_element_horizontal_middle_2
            else R.dimen.magic_dimens_element_horizontal_middle
        )
        val padding = res.getDimensionPixelSize(R.dimen.cs_6dp) * 2
        val columnWidth = (res.displayMetrics.widthPixels - edge * 2 - gap * (spanCount - 1)) / spanCount
        return (columnWidth - padding).coerceAtLeast(0) * 16 / 9
    }
}
