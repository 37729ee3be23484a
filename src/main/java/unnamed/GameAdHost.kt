package unnamed

/**
 * The screen that shows a detail's game ad and knows its position among the screen's groups (the
 * game ad PV report's position); a screen that doesn't implement it reports no position.
 */
interface GameAdHost {
    fun getAdPosition(ad: PictorialGroupData): Int?
}
