package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The first-slide screen ad's repository (its log tag: PictorialFirstSlideScreenAdRepository): the
 * id that the next first-slide ad is looked up by (set when the viewer's first slot is built) and
 * the count of first-slide screen ads shown today, kept in the resource store.
 */
class ScreenAdRepository private constructor() {

    companion object {
        private const val TAG = "PictorialFirstSlideScreenAdRepository"
        private const val KEY_DAY = "first_slide_screen_ad_day"
        private const val KEY_NUM = "first_slide_screen_ad_num"

        val instance: ScreenAdRepository by lazy { ScreenAdRepository() }

        @JvmName("instanceOf")
        fun getInstance(): ScreenAdRepository = instance
    }

    /** The id that the first-slide ad is found by (FirstSlideScreenAdManager.getAdData). */
    @Volatile
    var nextId: String = ""

    private val store: CacheRegistry
        get() = CacheRegistry.getInstance("pictorial_res_manager")

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date())

    /** How many first-slide screen ads were shown today. */
    fun getTodayShowedFirstSlideScreenAdNum(): Int =
        if (store.getString(KEY_DAY) == today()) store.getInt(KEY_NUM) else 0

    fun incrementTodayShowedFirstSlideScreenAdNum() {
        val num = getTodayShowedFirstSlideScreenAdNum() + 1
        store.putString(KEY_DAY, today())
        store.putInt(KEY_NUM, num)
        Logger2.d(TAG, "incrementTodayShowedFirstSlideScreenAdNum num: $num")
    }
}
