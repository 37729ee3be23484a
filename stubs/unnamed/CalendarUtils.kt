/* Stand-in for material's internal minified calendar helper that DispatchRunnable5 (kind 0) reads
 * today from; no caller in the app reaches it. */
package unnamed

import java.util.Calendar

object CalendarUtils {
    @JvmStatic
    fun getTodayCalendar(): Calendar = Calendar.getInstance()
}
