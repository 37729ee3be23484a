/*
 * When invoked, asks the activity's dialog manager to show dialog 1 with the activity's
 * showDialogCallBack.
 */
package com.dorbebex.pictorial.main.ui.activity

class ShowDialogCallbackOne(private val activity: PictorialActivity) : () -> Unit {
    override operator fun invoke() {
        activity.dialogManager.showDialog(1, activity::showDialogCallBack)
    }
}
