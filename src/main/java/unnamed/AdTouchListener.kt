/*
 * Forwards touches on two kinds of ad binding to click-source setup, with the branch fixed per
 * listener by the constructor used. For flag 0, every ACTION_DOWN re-enables the root view and
 * sets source "0" with a block built from the area and binding. For flag 1, area 1 swallows the
 * touch and area 2 sets source "5" on ACTION_DOWN.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

internal class AdTouchListener : 
    View.OnTouchListener {
    override fun onTouch(v: View?,  event: MotionEvent): Boolean {
        // flag is fixed by the constructor: 0 for the lock-screen ad page's binding (the holder's log
        // tag is DeepLinkAdPictorialViewHolder), 1 for the jump ad page's (JumpAdPictorial3ViewHolder).
        when (flag) {
            0 -> {
                // 详情跳转广告
                val viewHolder = holder as ScreenLockBinding
                val clickArea = area
                // 按下时启用根布局并设置点击来源
                if (event.action == MotionEvent.ACTION_DOWN) {
                    LogUtil.debug("DeepLinkAdPictorialViewHolder", "bind click the view detail")
                    viewHolder.rootView.isEnabled = true
                    viewHolder.rootView.setClickSource(
                        "0", ScreenLockAdViewHolder.DisableClickBlock(clickArea, viewHolder)
                    )
                }
                // Returning false leaves the event unconsumed, so the root view still handles the
                // rest of the gesture itself.
                return false
            }

            1 -> {
                // 锁屏跳详情广告
                val viewHolder = holder as JumpAdPictorial3Binding
                val clickArea = area
                LogUtil.debug("JumpAdPictorial3ViewHolder", "bind click mask clickArea: $clickArea")
                //点击区域：1标题
                if (clickArea == 1) {
                    LogUtil.debug("JumpAdPictorial3ViewHolder", "bind click area is title")
                    // True consumes the title-area touch, so no click source is set and the view
                    // never receives it.
                    return true
                }
                //点击区域：2遮罩
                if (clickArea == 2) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        LogUtil.debug("JumpAdPictorial3ViewHolder", "bind click ares is mask")
                        viewHolder.adRootView.setClickSource("5")
                    }
                }
                return false
            }
        }
        return false
    }
    constructor( clickArea: Int, viewHolder: ScreenLockBinding) {
        this.holder = viewHolder
        this.area = clickArea
        flag = 0
    }

    constructor( clickArea: Int,viewHolder: JumpAdPictorial3Binding) {
        this.area = clickArea
        this.holder = viewHolder
        flag = 1
    }
    private val flag: Int
    private val area : Int
    /**
     * Holds either binding type, and each branch casts it according to flag, so both must come
     * from the same constructor.
     */
    private val holder: Any
}
