/*
 * Each animation frame scrolls the carousel: the animated float is rounded into the layout
 * manager's offset, and items are laid out again from the fixed position.
 */
package unnamed

import android.animation.ValueAnimator
import com.dorbebex.pictorial.settings.ui.CarouselLayoutManager
import kotlin.math.roundToInt

internal class CarouselAnimationListener(
    private val layoutManager: CarouselLayoutManager,
    private val position: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(updatedAni: ValueAnimator) {
        // The cast throws ClassCastException if the animator yields anything other than Float
        // values.
        val curValue = updatedAni.animatedValue as Float
        layoutManager.offset = curValue.roundToInt()
        val recycler = layoutManager.recycler
        val state = layoutManager.state
        layoutManager.layoutItems(position, recycler, state)
    }
}
