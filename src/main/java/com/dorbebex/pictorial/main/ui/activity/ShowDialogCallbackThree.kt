/*
 * When invoked, asks the activity's dialog manager to show dialog 3, passing the activity's
 * showDialogCallBack.
 */
package com.dorbebex.pictorial.main.ui.activity

class ShowDialogCallbackThree(private val activity: PictorialActivity) : () -> Unit {
    override operator fun invoke() {
        activity.dialogManager.showDialog(3, activity::showDialogCallBack)
    }
}
