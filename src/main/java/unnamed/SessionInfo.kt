package unnamed

/**
 * The magazine viewing session: open while a pictorial screen is started (AppActivityLifecycleCallbacks
 * opens and closes it), with the id that the session's reports carry.
 */
object SessionInfo {
    @JvmField
    @Volatile
    var isInPictorial: Boolean = false

    @JvmField
    @Volatile
    var sessionId: String? = null
}
