package unnamed

import android.content.DialogInterface

/** The cancel button of the carousel settings' order dialog. */
class CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
