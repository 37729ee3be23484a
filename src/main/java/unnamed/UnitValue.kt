package unnamed

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Home key listener
 *
 *
 */
internal object UnitValue : BroadcastReceiver() {

    private const val TAG = "HomeKeyBroadcastReceiver"

    val listeners = ArrayList<(reason: String?) -> Unit>()

    /**
     * Resolved on first use, so the keyguard service is looked up only once a dialog-close
     * broadcast arrives.
     */
    private val keyguardManager by lazy {
        AppContextHolder.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

     var screenLockPending = false

    /** Set once the application has registered this receiver for dialog-close broadcasts. */
    var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, ignoreCase = false)) {
            val reason = intent.getStringExtra("reason")
            TAG.i("$TAG happen:reason:$reason")
            // Listeners get the raw reason, possibly null, before the lock check; one that throws
            // skips later listeners and the lock update.
            listeners.forEach { it(reason) }
            // Flag the lock state when not browsing or when the keyguard is already up
            if (!SessionInfo.isInPictorial || keyguardManager.isKeyguardLocked) {
                screenLockPending = true
            }
        }
    }
}
