/*
 * Inflates the ad_know_more_view layout into this frame and controls two animations: a learn-more
 * animation view and a pulse that scales consView to 1.05 and back in 600 ms. An
 * AnimationStateListener built with this view watches the learn-more animation. The static
 * startAnimatorSet is the outside entry point for running the pulse. Both play and stop cancel the
 * pulse first, and they start or cancel the learn-more animation only when its isAnimating state
 * calls for it.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hihonor.magazine.R
import unnamed.AdKnowMoreViewBinding
import unnamed.AnimationStateListener
import unnamed.Logger2

class AdKnowMoreView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: AdKnowMoreViewBinding
    /**
     * The pulse is built lazily on first use, which is after init has set binding.
     */
    private val animatorSet: AnimatorSet by lazy {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.consView, "scaleX", 1f, 1.05f, 1f),
                ObjectAnimator.ofFloat(binding.consView, "scaleY", 1f, 1.05f, 1f)
            )
            duration = 600L
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_know_more_view, this)
        binding = AdKnowMoreViewBinding.bind(this)
        Logger2.d(TAG, "init")
        val animationStateListener = AnimationStateListener(this)
        binding.animAdClickLearnMore.addAnimatorListener(animationStateListener)
    }

    fun playLearnMoreAnimation() {
        Logger2.d(TAG, "startAnimation")
        animatorSet.cancel()
        // The isAnimating check keeps a running animation from restarting from its first frame.
        if (!binding.animAdClickLearnMore.isAnimating) {
            binding.animAdClickLearnMore.playAnimation()
        }
    }

    fun stopLearnMoreAnimation() {
        Logger2.d(TAG, "stopAnimation")
        animatorSet.cancel()
        if (binding.animAdClickLearnMore.isAnimating) {
            binding.animAdClickLearnMore.cancelAnimation()
        }
    }

    companion object {
        private const val TAG = "AdKnowMoreView"

        @JvmStatic
        fun startAnimatorSet(view: AdKnowMoreView) {
            view.animatorSet.start()
        }
    }
}
