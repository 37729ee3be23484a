/*
 * A function object that passes each list of views it receives to the fragment's reportExposures.
 */
package unnamed

import android.view.View

class MagazineTabViewsCallback(private val fragment: MagazineTabFragment) : (List<View>) -> Unit {
    override fun invoke(views: List<View>) {
        fragment.reportExposures(views)
    }
}
