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
     * The list and the checker are cleared straight away. The async clear and the ad reset run in
     * a coroutine on the destroyed activity's scope.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pagerHelper.pictorialList.clear()
        pagerHelper.adSpaceChecker.release()
        pagerHelper.detailActivity.lifecycleScope.launch {
            pagerHelper.adSpaceChecker.clear()
            AdManager.resetTagAd(pagerHelper.tagAdProvider)
        }
        // The shared tag cache is global, so leaving this screen empties it for every other user.
        SharedTagInfo.cache.clear()
    }
}
