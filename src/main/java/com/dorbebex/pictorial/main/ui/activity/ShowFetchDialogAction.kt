/*
 * When invoked, shows the fetch dialog with flags false and true, passing new reload and refresh
 * action objects for the activity.
 */
package com.dorbebex.pictorial.main.ui.activity

class ShowFetchDialogAction(private val activity: PictorialActivity) : () -> Unit {
    override operator fun invoke() {
        activity.dialogManager.showFetchDialog(false, true, PictorialActivityReloadAction(activity), PictorialActivityRefreshAction(activity))
    }
}
