/*
 * Handles a page becoming selected in the pictorial pager. It starts the guide animation on the
 * current page holder. When the activity and the current data both exist, it reports an analytics
 * event with the resource's fields and marks the activity's ad as showing. It then counts the
 * selection, increments today's entry in "guide_pop_count" and resets the guide check state. On
 * the helper's first selection it also stores the start of today and prunes old counter entries.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.LinkedHashMap

class OnPageSelectedLambda(private val pictorialViewPagerHelper: PictorialViewPagerHelper) : Function0<Unit> {
    override fun invoke() {
        (pictorialViewPagerHelper.viewPager.getCurrentItemViewHolder() as? PictorialPageHolder)?.startGuideAnimation()
        // A null activity skips the analytics event but still runs the counting that follows.
        val activity = pictorialViewPagerHelper.activity as PictorialActivity?
        if (activity != null) {
            val data = pictorialViewPagerHelper.getCurrentData()
            if (data != null) {
                val spId = activity.getSpId()
                val resId = pictorialViewPagerHelper.getCurrentResId()
                val map = LinkedHashMap<String, String>()
                map["tp_id"] = "103"
                map["sp_id"] = spId
                map["res_id"] = resId
                // Missing values are stored as empty strings, so every entry in the map is
                // non-null.
                map["session_id"] = SessionInfo.sessionId ?: ""
                map["event_stamp"] = System.currentTimeMillis().toString()
                map["res_title"] = data.title
                map["algoId"] = data.algoId ?: ""
                map["algoTraceId"] = data.algoTraceId ?: ""
                map["media_id"] = data.mediaId ?: ""
                map["supplier"] = data.source ?: ""
                map["channel_id"] = data.channelId ?: ""
                map["sub_channel_id"] = data.subChannel ?: ""
                map["source"] = data.source.toString()
                Analytics.onEvent(Analytics.getInstance(), "883902010055", map)
                activity.adShowing = true
            }
        }
        // selectCount has no reset in this class, so the first-selection block below runs only
        // once per helper unless other code resets it.
        pictorialViewPagerHelper.selectCount++
        val today = LocalDate.now().toEpochDay().toString()
        // The counter is keyed by the epoch day as text; epoch day 20000 reads and writes key
        // "20000", starting from 0 on a new day.
        val count = CacheRegistry.get("guide_pop_count").getInt(today, 0)
        CacheRegistry.get("guide_pop_count").putInt(today, count + 1, false)
        pictorialViewPagerHelper.guideCheckCount = 0
        // Pruning is tied to the first selection, so its cost is paid at most once per selectCount
        // cycle.
        if (pictorialViewPagerHelper.selectCount == 1) {
            val epochDay = LocalDate.now().toEpochDay()
            val date = LocalDate.ofEpochDay(epochDay)
            val zoneId = ZoneId.systemDefault()
            // This is midnight at the start of today in the device's default zone, in epoch
            // milliseconds.
            val time = Date.from(date.atStartOfDay().atZone(zoneId).toInstant()).time
            CacheRegistry.get("pictorial_res_manager").putLong("scroll_up_days", time)
            val yesterday = epochDay - 1L
            // Below 20 entries nothing is pruned.
            if (CacheRegistry.get("guide_pop_count").getAll().size >= 20) {
                // Remove keys that are not epoch days
                val invalidKeys = CacheRegistry.get("guide_pop_count").getAll()
                    .filter { it.key.toLongOrNull() == null }
                    .map { it.key }
                    .toList()
                // Keys that do not parse as numbers are dropped first, so the day comparison that
                // follows sees only epoch-day keys.
                CacheRegistry.get("guide_pop_count").removeKeys(invalidKeys)
                // Remove counters of days before yesterday
                val expiredKeys = CacheRegistry.get("guide_pop_count").getAll()
                    .mapNotNull { it.key.toLongOrNull() }
                    .filter { it < yesterday }
                    .map { it.toString() }
                    .toList()
                // With today at 20000, yesterday is 19999: key "19998" is removed while "19999"
                // and "20000" stay.
                CacheRegistry.get("guide_pop_count").removeKeys(expiredKeys)
            }
        }
        // Clears the flag once the selection has been handled.
        pictorialViewPagerHelper.isCheckingGuide = false
    }
}
