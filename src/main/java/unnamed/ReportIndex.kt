package unnamed

/**
 * The index and order number that the detail page's reports carry: [clickIndex]/[clickOrderNum]
 * for a detail opened by a click, [autoIndex]/[autoOrderNum] for one shown on its own. No file
 * sets them yet, so they stay 0 (the ad reports' default index pair).
 */
object ReportIndex {
    @JvmField
    var clickIndex: Int = 0

    @JvmField
    var clickOrderNum: Int = 0

    @JvmField
    var autoIndex: Int = 0

    @JvmField
    var autoOrderNum: Int = 0
}
