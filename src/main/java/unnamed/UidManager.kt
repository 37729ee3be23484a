package unnamed

/**
 * The user's state that the first slide's ad preload reads: the three-day preload info (null
 * while none was received) and whether the first picture is locked. Nothing in the app sets them
 * yet, so they keep these defaults.
 */
object UidManager {
    @Volatile
    var preloadThreeDayInfo: Any? = null

    @Volatile
    var isFirstPicLocked: Boolean = false
}
