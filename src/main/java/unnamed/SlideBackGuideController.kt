package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dorbebex.pictorial.main.guide.SlideBackGuideParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays a one-shot guide: scroll content by realDistance, hold for stayDuration, then scroll back
 * to offset 0.
 */
class SlideBackGuideController(
    private val bubbleController: BubbleController,
    private val params: SlideBackGuideParams,
    private val viewPager: ViewPager2?
) {
    private var isAnimating = false
    private var isEnabled = false
    private var isExiting = false
    private var exitJob: Job? = null
    private var layoutManager: LinearLayoutManager? = null


    private var onExitFinished: Runnable? = null
    private val enterUpdateListener by lazy {
        ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            Logger2.d("SlideBackGuideController", "onAnimationUpdate layoutManager $layoutManager")
            // Negative offset moves the first item up by the animated amount, from 0 to
            // realDistance.
            layoutManager?.scrollToPositionWithOffset(0, -value)
        }
    }

    private val enterAnimator by lazy {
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

    private val exitAnimator by lazy {
        // Runs in reverse of the enter animator, realDistance back to 0, so the same offset
        // formula undoes the enter scroll.
        ValueAnimator.ofInt(params.realDistance, 0).apply {
            duration = params.slideDuration
            interpolator = params.interpolator
            addUpdateListener(exitUpdateListener)
            addListener(ExitListener())
        }
    }


    inner class StartEnterListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            Logger2.d(TAG,"onAnimationStart")
            isAnimating = true
            bubbleController.showBubble()
            SlideBackGuideStorage.recordSlideBack()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            Logger2.d(TAG,"onAnimationEnd")
            isAnimating = false
            // After entering, the pager jumps without animation to the current group's page, and
            // the layout is re-pinned at realDistance so the exit animation starts from the same
            // visual offset.
            val newPos: Int = params.findPosition.invoke(params.currentGroupId)
            viewPager?.setCurrentItem(newPos, false)
            layoutManager?.scrollToPositionWithOffset(newPos,params.realDistance)

            // The exit waits in the lifecycle scope, so if the owner is destroyed during the stay
            // the job is cancelled and never starts exitAnimator.
            exitJob = params.lifecycleOwner.lifecycleScope.launch {
                delay(params.stayDuration)
                Logger2.d(TAG,"startExitAnimation")
                exitAnimator.start()
            }.also {
                it.invokeOnCompletion {
                    Logger2.d(TAG,"invokeOnCompletion cause: $it")
                    // A non-null cause means the delay was cancelled before exit ran; the bubble
                    // is dismissed here because ExitListener will not fire.
                    if (it != null) {
                        bubbleController.dismiss()
                    }
                }
            }
        }

        /**
         * A cancelled enter never reaches onAnimationEnd, so no exit is scheduled and the bubble
         * must be closed here.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            Logger2.d(TAG,"onAnimationCancel")
            bubbleController.dismiss()
        }
    }

    inner class ExitListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            Logger2.d(TAG,"onAnimationStart")
            isExiting = true
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            Logger2.d(TAG,"onAnimationEnd")
            isExiting = false
            bubbleController.dismiss()
            // Runs only on a normal exit end, not on cancel.
            onExitFinished?.run()
        }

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
