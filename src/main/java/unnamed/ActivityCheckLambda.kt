package unnamed

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper

class ActivityCheckLambda(private val pictorialViewPagerHelper: PictorialViewPagerHelper) : Function0<Boolean> {
    /**
     * A null activity counts as interaction not enabled.
     */
    override fun invoke() = pictorialViewPagerHelper.activity?.isInteractionEnabled() ?: false
}
