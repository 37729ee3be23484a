package unnamed

/**
 * A page of pictorials that loads its content again on a retry click (`ClickDispatcher` kind 10,
 * which no screen of the first commit makes); [pageId] is the page's id in its click reports.
 */
interface PictorialPageHelper {
    val pageId: String?

    fun refresh()
}
