package unnamed

/**
 * The load-more state of one end of a picture pager (BaseViewPagerHelper keeps one per end):
 * idle, loading more items, or ending (the loading view is being hidden; it goes back to idle
 * when that is done). The detail page also calls it LoadMoreState or PagerState.
 */
enum class ScrollState {
    IDLE,
    LOADING,
    ENDING
}

/** The load-more state of one end ([direction]) of the pager. */
class DirectionStateHolder(@JvmField val direction: RefreshDirection) {
    @JvmField
    var state: ScrollState = ScrollState.IDLE
}
