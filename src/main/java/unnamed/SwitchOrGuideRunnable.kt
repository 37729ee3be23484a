/*
 * Performs a deferred action chosen by type: type 0 passes the view and delay to HwSwitch.a. Any
 * other type animates a guide-up view against its first sibling that is not a guide view. That
 * sibling slides from -(guideHeight + startDelayTime) to 0 while the guide view slides from 0 to
 * guideHeight + startDelayTime, both over hideDuration.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.animation.ObjectAnimator
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import com.dorbebex.pictorial.main.ui.view.PictorialGuideUpView

class SwitchOrGuideRunnable(private val view: View, private val startDelayTime: Int, private val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            // The cast requires an HwSwitch for type 0; other types require a PictorialGuideUpView
            // whose parent is a ViewGroup, or the cast throws.
            0 -> HwSwitch.a(view as HwSwitch, startDelayTime)
            else -> {
                val guideUp = view as PictorialGuideUpView
                val parent = (guideUp.parent as ViewGroup)
                var actionView: View? = null
                val count = parent.childCount
                if (count > 0) {
                    // 找到第一个不是引导层的子视图
                    for (i in 0 until count) {
                        // Throws if getChildAt returns null for an index inside childCount.
                        val child = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
                        if (child !is PictorialGuideUpView) {
                            actionView = child
                            break
                        }
                    }
                    if (actionView != null) {
                        // Example: with guideHeight 200 and startDelayTime 30, this view moves
                        // from -230 to 0 while the guide view moves from 0 to 230, so both shift
                        // by the same distance.
                        val hideAnimator = ObjectAnimator.ofFloat(
                            actionView,
                            guideUp.animatedProperty,
                            -guideUp.guideHeight - startDelayTime.toFloat(),
                            0f
                        )
                        hideAnimator.duration = guideUp.hideDuration
                        hideAnimator.start()
                        val showAnimator = ObjectAnimator.ofFloat(
                            guideUp.guideView,
                            guideUp.animatedProperty,
                            0f,
                            guideUp.guideHeight + startDelayTime.toFloat()
                        )
                        showAnimator.duration = guideUp.hideDuration
                        showAnimator.start()
                        showAnimator.addListener(NoOpAnimatorListener())
                    }
                }
            }
        }
    }
}
