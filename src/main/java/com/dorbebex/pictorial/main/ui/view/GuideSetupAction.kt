/*
 * Shows the viewer's first-run guide. Invoking the action first stores today's epoch day. If the
 * host's content view is found, it adds a full-screen guide overlay there and plays the overlay's
 * animation; when the animation ends, the host shows the exit bubble. It then sends two analytics
 * events, turns the stored guide flag off and the follow-up tip flags on, and clears the helper's
 * needShowGuide. If the content view is null, only the date write happens.
 */
package com.dorbebex.pictorial.main.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import java.time.LocalDate
import unnamed.Analytics
import unnamed.LogUtil
import unnamed.PictorialGuideView
import unnamed.ContextUtil
import unnamed.StatusBarUtils
import unnamed.ViewClickListener

class GuideSetupAction(
    private val activity: PictorialActivity,
    private val hostActivity: PictorialActivity,
    private val helper: PictorialViewPagerHelper
) : Function0<Unit> {
    override fun invoke() {
        ContextUtil.put(
            activity,
            "guide_date",
            LocalDate.now().toEpochDay()
        )

        // Everything in this block needs android.R.id.content to resolve, but the guide date above
        // is written either way.
        hostActivity.findViewById<ViewGroup>(android.R.id.content)?.run {
            // The overlay is stored on the host, and every later step here reaches it through
            // hostActivity.pictorialGuide.
            hostActivity.pictorialGuide = PictorialGuideView(hostActivity).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            addView(hostActivity.pictorialGuide)
            hostActivity.pictorialGuide.run {
                // The animation view is taken from the overlay's binding; the null-safe calls skip
                // the listener and playback when it is null.
                val animView = this.binding.animationView
                this.animationView = animView
                // The exit bubble shows when the guide's animation ends.
                animationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = hostActivity.showExitGuideBubble()
                })
                // The end listener is attached before playback starts.
                animationView?.playAnimation()
            }

            // Tapping the overlay dismisses the guide.
            hostActivity.pictorialGuide.setOnClickListener(ViewClickListener(11, hostActivity))

            // The interceptor returns false, so touches are not consumed and the click listener
            // set above can still fire.
            hostActivity.pictorialGuide.setOnTouchListener(GuideTouchInterceptor(hostActivity))

            // The guide-shown event carries the guide type and a silent-user mark: show_guide is
            // "1" when StatusBarUtils.isSilent() is true.
            Analytics.instance().report(
                "883902010082", linkedMapOf(
                    "event_stamp" to System.currentTimeMillis().toString(),
                    "guide_type" to "1",
                    "show_guide" to if (StatusBarUtils.isSilent()) "1" else "0" // "1"=沉默用户,"0"=常规用户
                )
            )

            // The lock tip and the guide are switched off, and the carousel and
            // return-to-lock-screen tips are switched on.
            ContextUtil.put(activity, "is_need_show_lock_tip", false)
            ContextUtil.put(activity, "is_need_show_guide", false)
            ContextUtil.put(activity, "is_need_add_carousel_tip", true)
            ContextUtil.put(activity, "is_return_lock_screen_tip", true)
            // Silent users also get is_silence_guide_tip cleared; regular users keep whatever
            // value it had.
            if (StatusBarUtils.isSilent()) {
                LogUtil.d("PictorialViewPagerHelper", "Currently a silent user")
                ContextUtil.put(activity, "is_silence_guide_tip", false)
            }
            // The helper's copy of is_need_show_guide follows it: this viewer's next pages lay no second guide.
            helper.needShowGuide = false
            // The second event repeats only the timestamp and the silent-user mark, without
            // guide_type.
            Analytics.instance().report(
                "883902010081", linkedMapOf(
                    "event_stamp" to System.currentTimeMillis().toString(),
                    "show_guide" to if (StatusBarUtils.isSilent()) {
                        "1"
                    } else {
                        "0"
                    } // "1"=沉默用户,"0"=常规用户
                ),
            )
        }

    }
}

/**
 * The touch listener of the main viewer's first-run guide overlay (GuideSetupAction). The overlay
 * covers the viewer while it shows; a touch is left to the overlay's own click listener, which
 * dismisses the guide.
 */
class GuideTouchInterceptor(activity: PictorialActivity) : View.OnTouchListener {
    /**
     * Returning false leaves the event unconsumed, so the view's normal touch handling, which runs
     * click listeners, still happens.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean = false
}
