package unnamed

import android.app.Dialog
import com.hihonor.magazine.R

/** The window animation of the app's bottom ad dialogs (the after-install dialog). */
object DialogStyler {
    @JvmStatic
    fun applyAnimation(dialog: Dialog) {
        dialog.window?.setWindowAnimations(R.style.PopupAnimation)
    }
}
