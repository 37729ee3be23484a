/*
 * Forwards each non-null ad data value from the flow to the helper's child detail view, and logs
 * whether it is a video express ad.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import kotlinx.coroutines.flow.Flow

internal suspend fun InitObserverCoroutine2(owner: LifecycleOwner, f: Flow<AdData?>, p: PictorialDetailViewHelper) {
    // Collection stops, and this call returns, once the owner is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        f.collect { v ->
            val data = v?.ad as? PictureTextExpressAd
            LogUtil.d("PictorialDetailViewHelper", "viewModel.ad3DataFlow: $v,hasVideo:"+(data?.hasVideo()))
            v?.let {
                p.childDetailView?.setAd3LoadedData(v)
            }
        }
    }
}
