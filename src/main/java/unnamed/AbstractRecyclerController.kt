package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Base of the controllers that play the ad videos of a list (TopicVideoController,
 * CollectionVideoController, MultipleVideosController): the list they watch, and the bars whose
 * heights cut into an item's visible part when the list reaches the top of the screen.
 */
abstract class AbstractRecyclerController(val recyclerViewProvider: () -> RecyclerView) {
    /** The status bar's height, the top of a list laid out under it. */
    val statusBarHeight: Int by lazy { StatusBarUtils.getStatusBarHeight(recyclerViewProvider().context) }

    /** The bottom bar's (navigation bar's) height. */
    val bottomBarHeight: Lazy<Int> = lazy { StatusBarUtils.getNavBarHeight() }

    /** The list leaves the screen: a subclass stops what it plays. */
    open fun onHidden() {}

    /** The list shows again: a subclass picks what to play. */
    open fun onReveal() {}

    companion object {
        /** The first visible position over all the spans of a staggered grid, or NO_POSITION. */
        @JvmStatic
        fun findFirstVisiblePosition(layoutManager: StaggeredGridLayoutManager): Int =
            layoutManager.findFirstVisibleItemPositions(null).filter { it != RecyclerView.NO_POSITION }.minOrNull()
                ?: RecyclerView.NO_POSITION
    }
}
