/*
 * Collects finished image downloads while the activity is at least CREATED and adds each one as a
 * carousel item in its lifecycleScope. Collection is cancelled when the activity drops below that
 * state.
 */
package unnamed

import kotlin.Pair

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.settings.ui.CarouselGuideDetailActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun CarouselGuideDetailActivity.observeCarouselImages(downloadFlow: Flow<Pair<String, String>>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        downloadFlow.collect(object : FlowCollector<Pair<String, String>> {
            override suspend fun emit(indexedValue: Pair<String, String>) {
                LogUtil.d(TAG, "detail: image download finish")
                val scope = this@observeCarouselImages.lifecycleScope
                addCarouselItem(
                    scope,
                    this@observeCarouselImages,
                    indexedValue.second ?: "",
                    indexedValue.first ?: "",
                    false,
                )
            }
        })
    }
}
