package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dorbebex.pictorial.main.ui.widget.AdKnowMoreView

/**
 * Listens to the "learn more" animation of an [AdKnowMoreView]: when it has played to its end, the
 * view's button pulse follows.
 */
class AnimationStateListener(private val view: AdKnowMoreView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        AdKnowMoreView.startAnimatorSet(view)
    }
}
