package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The daily counts of brights delivered to the lock screen ("bright_count_<yyyy-MM-dd>"), which
 * LockScreenCarouselProvider adds to and the brights' silent update reads.
 */
object BrightPictorialConsumedStats {
    fun getPreferences(): SharedPreferences = AppContextHolder.getContext()
        .getSharedPreferences("bright_pictorial_consumed_stats", Context.MODE_PRIVATE)
}
