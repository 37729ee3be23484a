package unnamed

/**
 * The position that the ad reports carry as their index pair (slot index, order number): the
 * detail page's current slot and item, set as the user pages through it, and the pair that ads at
 * positions 8 and 9 report, which stays at 0, 0 until a page sets it.
 */
object LogDirHolder {
    @JvmField
    var currentSlotIndex: Int = 0

    @JvmField
    var currentItemIndex: Int = 0

    @JvmField
    var specialSlotIndex: Int = 0

    @JvmField
    var specialItemIndex: Int = 0
}
