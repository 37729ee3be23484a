package unnamed

import android.content.Context

/**
 * The lock screen's agreement and notice states, kept in the "lock_screen_settings" preferences.
 */
object LockScreenSettings {
    private const val PREFS = "lock_screen_settings"

    @JvmStatic
    val instance: LockScreenSettings
        get() = this

    private val states = mutableMapOf<Int, Boolean>()

    /** State 3 is the user's agreement to the magazine, set when the lock screen agrees. */
    fun setState(key: Int, value: Boolean) {
        states[key] = value
    }

    @JvmStatic
    fun isAgreed(): Boolean = states[3] == true

    var showUserAgreementChange = false
    var showPrivacyChange = false
    var showRedDot = false
    var hideRedDot = false

    /** 2 when the privacy statement changed since the user agreed to it. */
    @JvmStatic
    fun getPrivacyState(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("privacy_state", 0)
}
