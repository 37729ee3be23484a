/*
 * Waits 200 ms, then registers the fragment's RecyclerView, if it has one, with ViewExposureHelper
 * using a MagazineTabViewsCallback.
 */
package unnamed

import kotlinx.coroutines.delay

class MagazineTabDelayedViewsTask(private val fragment: MagazineTabFragment) {

    suspend fun execute() {
        delay(200)
        fragment.recyclerView?.let { rv ->
            ViewExposureHelper.instance.observe(rv, MagazineTabViewsCallback(fragment))
        }
    }
}
