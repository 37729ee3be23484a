package unnamed

/**
 * A viewer page's holder that shows the swipe-up guide (PictorialAdapter's picture pages, the game
 * page): the guide's height set when the page shows, its animation when the guide is triggered,
 * and whether the page shows its collection label (the page listener's collection report).
 */
interface PictorialPageHolder {
    fun adjustGuideHeight()

    fun startGuideAnimation()

    val isCollectionLabelVisible: Boolean
}
