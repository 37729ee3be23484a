package unnamed

/** What was done to a picture group the screens show: deleted or collected. */
enum class PictorialOperation { DELETE, COLLECT }

/** One change to a picture group (its id and the operation), for the screens that list it. */
data class PictorialDeleteRecord(val id: String, val operation: PictorialOperation)
