/*
 * Hides the activity's divider, returns its sheet UI to Idle, makes the dimmed view fully opaque
 * and restores the UI, optionally after a short pause.
 */
package com.dorbebex.pictorial.main.ui.activity

import android.view.View
import com.dorbebex.pictorial.common.widget.SheetState
import kotlinx.coroutines.delay
import unnamed.Logger2
import unnamed.ActivityPictorialBinding

internal class SetMaskNotVisibleCoroutine(
    private val delayed: Boolean,
    private val activity: PictorialActivity
) {

    suspend fun run() {
        // Wait briefly before hiding when requested
        if (delayed) {
            // The delay suspends without blocking, and cancellation during it skips every step
            // below.
            delay(251L)
        }
        (activity.binding as ActivityPictorialBinding).divider.visibility = View.GONE
        Logger2.d("PictorialActivity_TAG", "setUiStateIDLE2")
        activity.setUiState(SheetState.Idle.instance)
        // dimmedView is nullable; when it is null the alpha reset is skipped.
        activity.dimmedView?.alpha = 1.0f
        activity.restoreUi()
    }
}
