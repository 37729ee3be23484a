package unnamed

import android.content.Context

/**
 * The privacy statement's change state, kept in the lock screen's preferences ("privacy_state",
 * read by [LockScreenSettings.getPrivacyState]): 2 while a changed statement waits for the user's
 * agreement; agreeing clears it.
 */
object PrivacyChangeManager {
    private const val PREFS = "lock_screen_settings"

    private fun prefs() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getStatus(context: Context): Int = LockScreenSettings.getPrivacyState(context)

    /** The version of the statement in force, as the dialogs report it. */
    @JvmStatic
    fun getPrivacyVersion(): Int = prefs().getInt("privacy_version", 0)

    /** Records that the user agreed to the change that the dialog of [dialogType] showed. */
    @JvmStatic
    fun agreePrivacyChanged(dialogType: Int, notify: Boolean) {
        Logger2.d("PrivacyChangeManager", "agreePrivacyChanged type: $dialogType, notify: $notify")
        prefs().edit().putInt("privacy_state", 0).apply()
    }
}
