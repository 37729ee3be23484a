package unnamed

/**
 * A change of one group's state that the main viewer's pager helper applies
 * (PictorialViewPagerHelper.refreshPictorialStatus): its id and what happened to it. DEFAULT is the
 * handled state the helper sets back.
 */
data class PictorialStatusMessage(val id: String, val status: PictorialStatus)

/** What happened to a group; the helper switches on the ordinal (1 deleted, 2 favourite changed). */
enum class PictorialStatus { DEFAULT, DELETE, COLLECT }
