/*
 * Decides whether touches on the click mask are consumed, based on the click-area value fixed at
 * construction. Value 1 consumes every touch. Value 2 tags the root view's click source only on
 * ACTION_DOWN and still lets that touch through. Any other value, and any non-down event under 2,
 * is passed on as unhandled.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class DeepLinkMaskTouchListener public constructor(
    private val clickArea: Int,
    private val binding: ScreenLockBinding,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var handled = false
        val binding = binding
        val clickArea = clickArea
        Logger2.d("DeepLinkAdPictorialViewHolder", "bind click mask clickArea: $clickArea")
        when (clickArea) {
            1 -> {
                Logger2.d("DeepLinkAdPictorialViewHolder", "bind click area is title")
                handled = true
            }
            2 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    Logger2.d("DeepLinkAdPictorialViewHolder", "bind click ares is mask")
                    binding.rootView.setClickSource("5")
                    return false
                }
            }
        }
        return handled
    }

}
