package unnamed

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper

class ActivityCheckLambda(private val pictorialViewPagerHelper: PictorialViewPagerHelper) : Function0<Boolean> {
    /**
     * Whether the user views the detail of the shown group (the viewer's sheet is open, which
     * intercepts the pages' clicks); a null activity counts as not.
     */
    override fun invoke() = pictorialViewPagerHelper.activity?.interceptClick() ?: false
}
