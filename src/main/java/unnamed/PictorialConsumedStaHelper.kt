package unnamed

import android.content.SharedPreferences
import java.time.LocalDate

/**
 * The viewer's side of the daily consumption stats (PictorialViewPagerLifecycle.onStop): today's
 * ids and count in PictorialConsumedStats' preferences.
 */
object PictorialConsumedStaHelper {
    fun getPreferences(): SharedPreferences = PictorialConsumedStats.getPreferences()

    fun getCountDate(): String = LocalDate.now().toString()

    fun getCount(): Int = PictorialConsumedStats.getTodayConsumedCount()

    /** Counts the picture the viewer showed last (LastImageRecorder) among today's, once each. */
    fun flush() {
        val imageId = LastImageRecorder.getLastImageId() ?: return
        val idsKey = "image_ids_" + getCountDate()
        val ids = getPreferences().getStringSet(idsKey, null).orEmpty() + imageId
        getPreferences().edit().putStringSet(idsKey, ids).putInt("count_" + getCountDate(), ids.size).apply()
    }
}
