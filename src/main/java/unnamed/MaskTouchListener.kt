package unnamed

import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView

/**
 * The touch mask over an ad page's picture (the lock-screen and the reservation pages), as the
 * other ad pages' mask listeners handle it: click area 1 (the title) takes every touch from the
 * mask, area 2 (the mask) marks the click source "5" on press and lets the ad root take the click.
 */
class MaskTouchListener(private val clickArea: Int, private val binding: ViewBinding) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        LogUtil.debug(TAG, "bind click mask clickArea: $clickArea")
        if (clickArea == 1) {
            return true
        }
        if (clickArea == 2 && event.action == MotionEvent.ACTION_DOWN) {
            (binding.root as PictorialScreenLockAdRootView).setClickSource("5")
        }
        return false
    }

    private companion object {
        const val TAG = "MaskTouchListener"
    }
}
