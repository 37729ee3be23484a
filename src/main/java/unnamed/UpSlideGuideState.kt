package unnamed

/**
 * The count of promoted lock-screen ads bound in the viewer, by which each decides whether it shows
 * the up-slide guide (the slot's first position and interval).
 */
object UpSlideGuideState {
    @JvmField
    var adIndex: Int = 0
}
