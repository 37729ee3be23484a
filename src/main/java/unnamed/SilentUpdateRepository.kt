/*
 * Keeps silent-update state in a private preferences file named silent_update and uses it to
 * decide whether an update may run today. The per-type timestamps written by
 * setLastUpdatedTimestamp are read back by both day checks. isLowActivityLimit also considers two
 * timer timestamps and two remote flags, while canSilentUpdate uses the per-type timestamp alone.
 * The companion holds a shared instance and checks whether the active network is unmetered.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import unnamed.AppContextHolder
import unnamed.CacheRegistry
import unnamed.DebugLogger
import unnamed.Logger2
import java.util.Calendar

/**
 * @Description 静默更新操作数据存储实现
 */
class SilentUpdateRepository {
    /**
     * The preferences file is opened on the first read of prefs, so building the instance does not
     * touch the application context.
     */
    private val prefsLazy = lazy {
        AppContextHolder.instance.applicationContext.getSharedPreferences(
            "silent_update",
            Context.MODE_PRIVATE
        )
    }

    val prefs: SharedPreferences get() = prefsLazy.value

    /**
     * 获取上次更新时间戳
     * @return Long 上次更新时间戳
     */
    fun getLastUpdatedTimestamp(type: String): Long {
        // Keyed per type; a type that was never written reads 0, a day in 1970, so the same-day
        // checks treat it as not updated today.
        return prefs.getLong("lastUpdatedFromFirstPageTimestamp#" + type, 0)
    }

    /**
     * 更新上次更新时间戳
     * @param timestamp Long 待更新的更新时间戳
     */
    fun setLastUpdatedTimestamp(type: String, timestamp: Long) {
        // apply changes the in-memory value at once and writes to disk in the background.
        prefs.edit().putLong("lastUpdatedFromFirstPageTimestamp#" + type, timestamp).apply()
    }

    /**
     * 预期时间段
     */
    fun getExpectedWindow(): Pair<Long, Long> {
        // Both bounds default to 0 when unset, and no method in this class writes these keys.
        val start = prefs.getLong("expectedStartTimestamp", 0)
        val end = prefs.getLong("expectedEndTimestamp", 0)
        return Pair(start, end)
    }

    /**
     * 获取设置开关
     */
    fun isUpdateOnCellular() = prefs.getBoolean("updateOnCellular", false).apply {
        DebugLogger.logBoolean("getUpdateOnCellular result: ", TAG, this)
    }

    /** The settings home's switch for updating over the cellular network. */
    fun setUpdateOnCellular(enabled: Boolean) = prefs.edit().putBoolean("updateOnCellular", enabled).apply()

    // 判断低活跃用户当天是否已更新过
    fun isLowActivityLimit(type: String): Boolean {
        Logger2.d(TAG, "isLowActivityLimit type: $type")

        /**
         * 获取到当前用户的真实使用时机后，以此做比较判断今天是否要进行静默更新
         */
        var currentUpdatedTimestamp: Long = getLastUpdatedTimestamp(type)

        // Takes the later of the stamp and a timer, but the interest timer is checked whenever the
        // first condition fails: for OPERATION_PIC with stamp 100, operation timer 50 and interest
        // timer 200, the result is 200.
        if (type == "OPERATION_PIC" && prefs.getLong("lastTimerOperation", 0L) > currentUpdatedTimestamp) {
            currentUpdatedTimestamp = prefs.getLong("lastTimerOperation", 0L)
        } else if (prefs.getLong("lastTimerInterest", 0L) > currentUpdatedTimestamp) {
            currentUpdatedTimestamp = prefs.getLong("lastTimerInterest", 0L)
        }

        val date = Calendar.getInstance()
        date.timeInMillis = currentUpdatedTimestamp

        val currentLongTime = System.currentTimeMillis()
        val currentDate = Calendar.getInstance()
        currentDate.timeInMillis = currentLongTime

        // Two moments count as the same day when their YEAR and DAY_OF_YEAR match in the default
        // time zone.
        if ((currentDate[Calendar.YEAR] == date[Calendar.YEAR] && currentDate[Calendar.DAY_OF_YEAR] == date[Calendar.DAY_OF_YEAR])) {
            // A true result needs the limit flag to be 1 and the cached activity flag to be
            // anything but 1; an unset activity flag reads 1, so in that case the limit never
            // applies.
            if (SystemParamsV2Manager.lowActivityTimeTaskLimit.value == 1 &&
                CacheRegistry.getInstance("pictorial_res_manager").getInt("is_highly_active_user", 1) != 1
            ) {
                Logger2.d(TAG, "low activity user no need update is the same day")
                return true
            }
        }

        return false
    }

    /**
     * 根据上次更新时间戳判断当前是否可以静默更新
     */
    fun canSilentUpdate(type: String): Boolean {
        Logger2.d(TAG, "canSilentUpdate type: $type")

        /**
         * 获取到当前用户的真实使用时机后，以此做比较判断今天是否要进行静默更新
         */
        val currentUpdatedTimestamp: Long = getLastUpdatedTimestamp(type)

        val date = Calendar.getInstance()
        date.timeInMillis = currentUpdatedTimestamp

        val currentLongTime = System.currentTimeMillis()
        val currentDate = Calendar.getInstance()
        currentDate.timeInMillis = currentLongTime

        // Only the per-type timestamp counts here: a timestamp from today blocks the update, and
        // any other day, or no timestamp at all, allows it.
        if (currentDate[Calendar.YEAR] == date[Calendar.YEAR] && currentDate[Calendar.DAY_OF_YEAR] == date[Calendar.DAY_OF_YEAR]) {
            Logger2.d(TAG, "checkSilentUpdate no need update is the same day")
            return false
        } else {
            Logger2.d(TAG, "checkSilentUpdate from ViewModel enter 222")
            return true
        }
    }

    companion object {
        private const val TAG = "SilentUpdateRepository"
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads of instance get the
         * same object.
         */
        private val instanceLazy = lazy { SilentUpdateRepository() }
        val instance get() = instanceLazy.value

        /**
         * 检查当前网络是否为非计费网络
         */
        fun isOnUnmeteredNetwork(): Boolean {
            val cm = AppContextHolder.instanceIgnoreNull.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // When no capabilities come back, the == true test gives false, so an unknown network
            // counts as metered.
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
        }
    }
}
