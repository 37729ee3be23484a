package unnamed

/** Today's count of bright requests and its preference key, as kept in memory beside the stored count. */
object BrightRequestNum {
    var todayKey: String? = null
    var todayRequestNum: Int = 0
}
