package unnamed

/**
 * What happened on a picture of the viewer, with the code that BasePictorialActivity's
 * onPictorialEvent and its click report switch on.
 */
enum class PictorialEventType(val code: Int) {
    /** Favourite toggled. */
    COLLECT(0),

    /** Open the picture's detail. */
    DETAIL(1),

    /** Swipe up on the picture. */
    FLINGUP(5),

    /** Tap on the picture. */
    CLICK_PICTURE(6),

    /** Tap on the picture's text. */
    CLICK_TEXT(7),

    /** The more menu, at the event's anchor view. */
    MORE(8),

    /** A menu entry of the detail data. */
    DETAIL_MENU(9),

    /** Double tap at the event's point. */
    DOUBLE_CLICK(10),

    /** Long press at the event's point. */
    LONG_PRESS(11),

    /** Open the picture's collection. */
    COLLECTION(12),

    /** Open the topic's slide at the event's index. */
    TOPIC_SLIDE(13),

    /** A tap on one of a topic's articles (the event's article position); no viewer code reads it yet. */
    TOPIC_ARTICLE_ITEM_CLICK(14)
}
