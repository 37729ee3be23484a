/*
 * Animates the corner radius of a TransitionRoundedImageView between scenes as an
 * android.transition.Transition. For each visible view with an ID and of that type, it records
 * currentRadius under radiusKey at both start and end capture. createAnimator then runs a
 * ValueAnimator from the start radius to the end radius, and on every frame either calls
 * setCornerRadius with the radius for its first two arguments and 0 for the last two, when an A/B
 * config value equals "1", or applies the radius through TransitionRoundedImageView.applyRadius. A
 * view missing either captured Float gets no animator.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup

import com.dorbebex.pictorial.base.common.views.TransitionRoundedImageView

import unnamed.ConfigReader
import androidx.annotation.Keep
import unnamed.Logger2

@Keep
class RadiusTransition : Transition() {

    /**
     * Key under which the radius is stored in TransitionValues.values and reported by
     * getTransitionProperties, written in the framework's package:class:property form.
     */
    private val radiusKey = "pictorial:radiusTransition:rounded_corner_radius"

    private fun captureValues(transitionValues: TransitionValues?, isStart: Boolean) {
        // Only reached after isRadiusTarget, so transitionValues and its view are non-null here.
        val view = transitionValues!!.view
        if (view is TransitionRoundedImageView) {
            val radius = view.currentRadius;
            Logger2.d(TAG, "captureValues isStart:" + isStart + ",," + "radius:" + radius)
            transitionValues.values[radiusKey] = radius
        }
    }

    private fun isRadiusTarget(newView: View?): Boolean {
        if (newView == null) {
            return false;
        }

        // Views with NO_ID, views that are not VISIBLE, and views of any other type are skipped at
        // capture, so they never receive an animator.
        return (newView.id != View.NO_ID) && (newView.visibility == View.VISIBLE) && (newView is TransitionRoundedImageView);
    }

    //是否是瀑布流样式
    private fun isWaterfallFlowType(): Boolean {
        val waterfallFlowId = "2"
        // Called on every animation frame, so the corner style follows the config value as it is
        // at each frame.
        val value = ConfigReader.getAbTestConfigValue(waterfallFlowId)
        return value == "1"
    }

    override fun captureEndValues(transitionValues: TransitionValues?) {
        if (!isRadiusTarget(transitionValues?.view)) return;
        captureValues(transitionValues, false)
    }

    override fun captureStartValues(transitionValues: TransitionValues?) {
        if (!isRadiusTarget(transitionValues?.view)) return;
        captureValues(transitionValues, true)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null;
        }
        Logger2.d(TAG, "start radius: ${startValues.values[radiusKey]}")
        Logger2.d(TAG, "end radius: ${endValues.values[radiusKey]}")

        // Safe casts give null when a value is absent or not a Float, and either null falls
        // through to return null.
        val startRadius = startValues.values[radiusKey] as? Float
        val endRadius = endValues.values[radiusKey] as? Float

        if (startRadius != null && endRadius != null) {
            Logger2.d(TAG, "startRadius: " + startRadius + ", endRadius: " + endRadius)
            // Frames are applied to the end scene's view.
            val view = endValues.view
            // 确保 view 是 TransitionRoundedImageView 类型
            return if (view is TransitionRoundedImageView) {
                ValueAnimator.ofFloat(startRadius, endRadius).apply {
                    addUpdateListener { animator ->
                        val currentRadius = animator.animatedValue as Float
                        Logger2.d(TAG, "createAnimator currentRadius: " + currentRadius)
                        if (isWaterfallFlowType()) {
                            view.setCornerRadius(
                                currentRadius,
                                currentRadius,
                                0.0f,
                                0.0f
                            )
                        } else {
                            TransitionRoundedImageView.applyRadius(view, currentRadius)
                        }
                    }
                }
            } else {
                Logger2.d(TAG, "not RoundedImageView")
                null
            }
        }
        return null;

    }

    override fun getTransitionProperties(): Array<String> {
        return arrayOf(this.radiusKey)
    }

    companion object {
        const val TAG = "RadiusTransition"
    }
}
