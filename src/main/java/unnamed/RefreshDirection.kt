package unnamed

/**
 * Why the pager's list changes: the first load (with the magazine switch on or off), a plain
 * refresh, more items from the left or right end (ordinals 3 and 4, which BaseViewPagerHelper
 * reads), an item deleted, inserted or updated in place. The data wrappers also call it Direction.
 */
enum class RefreshDirection {
    INIT,
    INIT_SWITCH_DISABLED,
    DEFAULT,
    LEFT,
    RIGHT,
    DELETED,
    INSERT,
    UPDATE
}

typealias Direction = RefreshDirection
