package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

/** The "User Agreement" link in the end-of-service tip: opens the user agreement screen. */
class ProtocolAgreementSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent().setClassName(context, "com.dorbebex.pictorial.settings.ui.UserAgreementActivity")
        ActivityLauncher2.safeStartActivity(context, intent, null)
    }
}

/** A dialog button's action, by [kind]: 0 closes the dialog. */
class ClickActionDispatcher(private val kind: Int, private val target: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> (target as Dialog).dismiss()
        }
    }
}

/** The end-of-service dialog's confirm button: the user withdraws from the magazine service. */
object EndServiceConfirmAction : (View) -> Unit {
    override fun invoke(view: View) {
        Logger2.d("AboutActivity", "end of service confirmed")
        PictorialSettings.setPictorialAgreement(0, false, true)
    }
}
