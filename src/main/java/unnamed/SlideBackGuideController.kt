/*
 * Runs a slide-back hint on a list inside a ViewPager2 in three steps. An enter animation scrolls
 * the list by params.realDistance pixels while a bubble shows, then the pager jumps to the page
 * found for the current group. After params.stayDuration, an exit animation scrolls back to offset
 * 0 and closes the bubble. Both animators are built lazily and drive the shared layoutManager, so
 * their scroll steps are skipped while it is null. guideJob holds the delayed exit, which ties it
 * to the lifecycle owner's scope.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.main.guide.SlideBackGuideParams
import com.hihonor.uikit.hnbubble.widget.HnBubblePop
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SlideBackGuideController(
    val bubbleController: BubbleController,
    val params: SlideBackGuideParams,
    private val viewPager: ViewPager2?
) {
    var isEnterAnimRunning = false
    private var isEnabled = false
    var isExitAnimRunning = false

    /** Set once when the viewer cancels the guide (the pager scrolled). */
    var isCancelled = false
    var guideJob: Job? = null
    var layoutManager: LinearLayoutManager? = null


    private var onExitFinished: Runnable? = null
    /**
     * Turns the animated value into a negative offset for item 0: with realDistance 300, item 0
     * moves from offset 0 to 300 px before the list's start edge.
     */
    private val enterUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            Logger2.d("SlideBackGuideController", "onAnimationUpdate layoutManager $layoutManager")
            layoutManager?.scrollToPositionWithOffset(0, -value)
        }
    }

    val enterAnimator = lazy {
        ValueAnimator.ofInt(0, params.realDistance).apply {
            duration = params.slideDuration
            interpolator = params.interpolator
            addUpdateListener(enterUpdateListener)
            addListener(StartEnterListener())
        }
    }


    private val exitUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener {
            val value = it.animatedValue as Int
            Logger2.d("SlideBackGuideController", "onAnimationUpdate layoutManager $layoutManager")
            layoutManager?.scrollToPositionWithOffset(0, -value)
        }
    }

    /**
     * Runs the same path reversed, from realDistance down to 0, with the same duration and
     * interpolator, so item 0 returns to offset 0.
     */
    val exitAnimator = lazy {
        ValueAnimator.ofInt(params.realDistance, 0).apply {
            duration = params.slideDuration
            interpolator = params.interpolator
            addUpdateListener(exitUpdateListener)
            addListener(ExitListener())
        }
    }


    inner class StartEnterListener : AnimatorListenerAdapter() {
        private var enterCancelled = false

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            Logger2.d(TAG,"onAnimationStart")
            // Cleared on every start, so a run that follows a cancelled one does not skip its end
            // handling.
            enterCancelled = false
            isEnterAnimRunning = true
            bubbleController.showBubble()
            SlideBackGuideStorage.recordSlideBack()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            Logger2.d(TAG,"onAnimationEnd")
            // Cleared before the early return, so a cancelled enter also stops counting as
            // running.
            isEnterAnimRunning = false
            if (enterCancelled) {
                return
            }
            val newPos: Int = params.findPosition.invoke(params.currentGroupId)
            // The page is switched without a smooth scroll, and the realDistance offset is set
            // again right afterward, so the exit animation, which starts at realDistance, begins
            // from the position it expects.
            viewPager?.setCurrentItem(newPos, false)
            layoutManager?.scrollToPositionWithOffset(0, -params.realDistance)

            // Launched in the owner's lifecycleScope, so the delayed exit is dropped when that
            // scope is cancelled; guideJob keeps the job so it can also be cancelled directly.
            guideJob = params.lifecycleOwner.lifecycleScope.launch {
                delay(params.stayDuration)
                Logger2.d(TAG,"startExitAnimation")
                exitAnimator.value.start()
            }.also {
                // A non-null cause means the job was cancelled or failed before the exit started,
                // so no ExitListener will close the bubble and it is dismissed here.
                it.invokeOnCompletion {
                    Logger2.d(TAG,"invokeOnCompletion cause: $it")
                    if (it != null) {
                        bubbleController.dismiss()
                    }
                }
            }
        }

        /**
         * A cancelled enter returns early from onAnimationEnd, so no exit is scheduled and the
         * bubble must be closed here.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            Logger2.d(TAG,"onAnimationCancel")
            enterCancelled = true
            bubbleController.dismiss()
        }
    }

    inner class ExitListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            Logger2.d(TAG,"onAnimationStart")
            isExitAnimRunning = true
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            Logger2.d(TAG,"onAnimationEnd")
            isExitAnimRunning = false
            bubbleController.dismiss()
            onExitFinished?.run()
        }

        /**
         * Android also calls onAnimationEnd after a cancel, so there the bubble is dismissed again
         * and isExitAnimRunning is cleared; the second dismiss does nothing because dismiss checks
         * isShowing.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            Logger2.d(TAG,"onAnimationCancel")
            bubbleController.dismiss()
        }

    }

    companion object {
        private const val TAG = "SlideBackGuideController"
    }
}

/**
 * The bubble of the viewer's slide-back guide (SlideBackGuideController): shown when the guide's
 * scroll starts, fading and following the list while it scrolls back, dismissed at its end.
 * [onDismiss] runs when the bubble goes (HnBubblePop's dismiss listener).
 */
class BubbleController(private val bubble: HnBubblePop, @JvmField val onDismiss: () -> Unit) {
    init {
        // Registered in init, so the listener is in place before showBubble can first be called.
        bubble.setOnBubbleDismissListener(ControllerDismissListener(this))
    }

    fun showBubble() = bubble.show()

    /**
     * Guarded by isShowing, so the cancel, end and job-completion paths can all call it without
     * acting on a bubble that is not shown.
     */
    fun dismiss() {
        if (bubble.isShowing) {
            bubble.dismissBubble()
        }
    }

    /** [progress] from 1 to 0 as the guide runs; [offset] the list's scroll offset in pixels. */
    fun updateProgress(progress: Float, offset: Int) {
        bubble.setBubbleAlpha(progress)
        bubble.popContainer.translationX = offset.toFloat()
    }
}

/** HnBubblePop's dismiss listener that hands the dismiss to its [controller]. */
class ControllerDismissListener(@JvmField val controller: BubbleController) : HnBubblePop.OnBubbleDismissListener
