package unnamed

import java.time.LocalDate

/**
 * Whether a feed whose server cursor ran out (negative) may start again from 0: once a day
 * ("cursor_reset_date" in the pictorial preferences).
 */
object CursorResetChecker {
    fun shouldReset(): Boolean {
        val manager = CacheRegistry.get("pictorial_res_manager")
        val today = LocalDate.now().toString()
        if (manager.getString("cursor_reset_date", null) == today) {
            return false
        }
        manager.putString("cursor_reset_date", today)
        return true
    }
}
