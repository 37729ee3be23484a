/*
 * Logs the inner index picked within a group, then invokes the helper's item callback with null as
 * its argument.
 */
package unnamed

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper

class GroupItemSelectedLambda(private val pictorialViewPagerHelper: PictorialViewPagerHelper) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        LogHelper.logValue(index, "onGroupItemSelected inner pos: ", "PictorialViewPagerHelper")
        pictorialViewPagerHelper.itemCallback.invoke(null)
    }
}
