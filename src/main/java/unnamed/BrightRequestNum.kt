package unnamed

import java.time.LocalDate

/** Today's count of bright requests and its preference key, as kept in memory beside the stored count. */
object BrightRequestNum {
    var todayKey: String? = null
    var todayRequestNum: Int = 0

    /**
     * Today's count (the page listener's `BrightVector`, log tag BrightPictorialRequestNumUtil):
     * read from the stored count under today's key once a day, kept in memory after that.
     */
    fun getTodayRequestBrightNum(): Int {
        val key = LocalDate.now().toString() + "_bright_request_num_key"
        if (todayKey != key) {
            todayKey = key
            todayRequestNum = CacheRegistry.get("pictorial_res_manager").getInt(key, 0)
        }
        return todayRequestNum
    }
}
