package unnamed

import android.app.KeyguardManager

/**
 * The keyguard's dismissal asked before a changed privacy statement is agreed to: once the user
 * unlocks, the agreement is recorded and [onAgree] runs; on error or cancel neither happens.
 */
class AgreeDismissKeyguardCallback(private val onAgree: () -> Unit) : KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()
        Logger.d("PrivacyStatementChangeDialog_TAG", "requestDismissKeyguard, onDismissSucceeded")
        PrivacyChangeManager.agreePrivacyChanged(2, false)
        onAgree.invoke()
    }
}
