package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import kotlinx.coroutines.launch

class PictorialDetailLifecycleObserver(
    val pagerHelper: PictorialDetailViewPagerHelper
) : DefaultLifecycleObserver {

    /**
     * The list is cleared straight away; the screen ads' clear runs in a coroutine on the destroyed
     * activity's scope. The tag ads need no reset: their view model (the page's
     * PictorialDetailTagAdViewModel) holds them and goes with the page.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pagerHelper.pictorialList.clear()
        pagerHelper.detailActivity.lifecycleScope.launch {
            pagerHelper.adSpaceChecker.clearScreenAds()
        }
    }
}
