/*
 * Hides the detail screen's divider and game bottom view, optionally after a 251 ms delay, then
 * resets uiState to Idle.
 */
package unnamed

import android.view.View
import com.dorbebex.pictorial.common.widget.SheetState
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import kotlinx.coroutines.delay

class SetMaskNotVisibleCoroutine public constructor(private val needDelay: Boolean, private val activity: PictorialDetailActivity) {
    suspend fun invokeSuspend() {
        if (needDelay) {
            delay(251L)
        }
        activity.binding.dividerView.visibility = View.GONE
        activity.binding.gameBottomView.visibility = View.GONE
        // Set before updateMoreMenuState, which is given this new state.
        activity.uiState = SheetState.Idle.instance
        Logger2.d("PictorialDetailActivity_TAG", "setMaskNotVisible uiState: ${activity.uiState}")
        activity.updateMoreMenuState(activity.uiState)
    }
}
