package unnamed

/**
 * The times of the viewer's last slide and last visible picture (-1: none since the last reset),
 * which PictorialDbManager clears with its loading state.
 */
object TaskPriorityQueue {
    @Volatile
    @JvmField
    var lastSlideTimeStamp: Long = -1

    @Volatile
    @JvmField
    var lastVisibleTimeStamp: Long = -1
}
