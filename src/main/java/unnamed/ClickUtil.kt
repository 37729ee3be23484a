package unnamed

/**
 * The last accepted click, shared by the buttons that drop a second tap on the same view within
 * 700 ms: its time and the id of its view.
 */
object ClickUtil {
    @JvmField
    var lastClickTime: Long = 0L

    @JvmField
    var lastClickViewId: Int = 0
}
