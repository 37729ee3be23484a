package unnamed

import com.dorbebex.pictorial.main.ui.activity.TopicHistoryIssuesActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * The topic history's app bar scrolls: its collapsed fraction (0 open, 1 collapsed) fades in the
 * bars' background (applyScrollAlpha) and the bottom bar's title and subscribe button.
 */
class AppBarOffsetListener(private val activity: TopicHistoryIssuesActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val fraction = if (range == 0) 0f else -verticalOffset.toFloat() / range
        activity.applyScrollAlpha(fraction)
        activity.setFooterAlpha(fraction)
    }
}
