/*
 * Handles the agree button of PictorialAgreementDialog. The agree action runs at once, unless the
 * host context is an Activity on a locked keyguard and the system setting asks for unlock first.
 * In that case it is handed to a keyguard-dismiss callback. Either way, event "11" is tracked and
 * the dialog is dismissed without waiting for the unlock.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.view.View
import com.dorbebex.pictorial.configuration.SystemParamsManager

internal class PrivacyAgreeClickListener(
    private val host: PictorialAgreementDialog,
    private val onAgree: AgreeCallback,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val runnable = AgreeAction(4, onAgree)
        LogUtil.debug("PictorialAgreementDialog", "clickAgreeBtn ")
        val context = host.context
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // 如果是锁屏状态,则通过requestDismissKeyguard解锁
        if (context is Activity && keyguardManager.isKeyguardLocked) {
            if (SystemParamsManager.instance.isOnlyAgreeAfterUnlock()) {
                keyguardManager.requestDismissKeyguard(
                    context, DismissCallback(runnable)
                )
            } else {
                LogUtil.debug(
                    "PictorialAgreementDialog",
                    "clickAgreeBtn, PrivacyChangeManager.agreePrivacyChanged"
                )
                runnable.invoke()
            }
        } else {
            LogUtil.debug(
                "PictorialAgreementDialog",
                "clickAgreeBtn, PrivacyChangeManager.agreePrivacyChanged"
            )
            runnable.invoke()
        }
        host.tracker!!.track("11")
        host.dialog?.dismiss()
    }
}
