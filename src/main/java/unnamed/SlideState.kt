package unnamed

/**
 * The side of the main viewer's last swipe, set when the pager settles (PictorialPageChangeListener,
 * which also calls it InnerSlideDirection: the inner picture pager is reset to the end it came in
 * from) and read by the pager helper for the screen ad's direction; None before any swipe.
 */
enum class SlideState { None, Left, Right }
