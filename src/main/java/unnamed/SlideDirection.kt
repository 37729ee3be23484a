package unnamed

/**
 * The direction the user slid the lock-screen pages, under each name its callers use.
 */
enum class SlideDirection {
    None, Start, End, Back, Forward, Backward, SlideDirectionStart, SlideDirectionEnd
}
