/*
 * Shows a two-stage "loading more" overlay built from an inflated binding. show starts the
 * background animation right away, and after 500 ms reveals the text and icon animation and runs
 * the caller's block. hide cancels that pending stage and hides all three parts.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LayoutPictorialLoadingMoreBinding
import unnamed.getOrCreateScope

class PictorialLoadingMoreView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding =
        LayoutPictorialLoadingMoreBinding.inflate(LayoutInflater.from(context), this, true)

    private var animJob: Job? = null

    /**
     * isShown is true only when the view and all of its ancestors are visible, so a repeated call
     * on a visible overlay does nothing. If no lifecycle owner is found, animJob stays null, and
     * the text, icon and block never appear or run.
     */
    fun show(animationRes: Int, immersiveFlagShowActionBlock: () -> Any?) {
        val bgAnim = binding.animLoadingMoreBg

        if (bgAnim.isShown) return
        bgAnim.setAnimation(animationRes)
        bgAnim.isVisible = true
        bgAnim.playAnimation()

        // Cancels a delayed stage left over from an earlier call, so it cannot fire twice.
        animJob?.cancel()
        animJob =
            bgAnim.findViewTreeLifecycleOwner()?.getOrCreateScope()?.launch(Dispatchers.Main) {
                delay(500L)
                binding.tvLoading.isVisible = true
                val iconAnim = binding.animLoadingMoreIcon
                iconAnim.isVisible = true
                iconAnim.playAnimation()

                immersiveFlagShowActionBlock()
            }
    }

    fun hide() {
        // Cancelling first stops a pending delayed stage from making the text and icon visible
        // again after they are hidden here.
        animJob?.cancel()

        binding.run {
            animLoadingMoreBg.run {
                if (isAnimating) {
                    cancelAnimation()
                }
                isGone = true
            }
            animLoadingMoreIcon.run {
                if (isAnimating) {
                    cancelAnimation()
                }
                isGone = true
            }
            tvLoading.isGone = true
        }
    }
}
