package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDate

/**
 * The daily counts of magazine pictures consumed ("count_<yyyy-MM-dd>", kept by the viewer's
 * lifecycle with the day's "image_ids_<date>"), which the pictorials' silent update reads.
 */
object PictorialConsumedStats {
    fun getPreferences(): SharedPreferences = AppContextHolder.getContext()
        .getSharedPreferences("pictorial_consumed_stats", Context.MODE_PRIVATE)

    fun getTodayConsumedCount(): Int = getPreferences().getInt("count_" + LocalDate.now().toString(), 0)
}
