/*
 * Handles touches on a reserve ad according to clickArea. Area 1 consumes every event, so nothing
 * underneath reacts. Area 2 tags the root ad view with click source "5" on ACTION_DOWN and lets
 * the event continue. Any other area passes events through untouched.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView

class DownloadReserveClickListener(
    val clickArea: Int,
    val binding: ReserveAdBinding
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Logger2.d(
            "DownloadReserveAdViewHolder",
            "bind click mask clickArea: $clickArea"
        )
        if (clickArea == 1) {
            // 点击区域是标题区域，消费该事件
            Logger2.d("DownloadReserveAdViewHolder", "bind click area is title")
            return true
        }
        if (clickArea == 2 && event.action == MotionEvent.ACTION_DOWN) {
            Logger2.d("DownloadReserveAdViewHolder", "bind click ares is mask")

            // 设置具体的点击事件来源
            val rootView: PictorialScreenLockAdRootView = binding.rootView
            rootView.setClickSource("5")
            // Returning false lets normal click handling proceed with the source already set.
            return false
        }
        return false
    }
}
