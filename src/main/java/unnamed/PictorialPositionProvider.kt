package unnamed

/**
 * A screen that shows groups of pictorials in a row (the magazine's pages) and tells the position
 * of a group in it; the game reports carry it as their `pos` (0 when the screen tells none).
 */
interface PictorialPositionProvider {
    fun positionOf(group: PictorialGroupData): Int
}
