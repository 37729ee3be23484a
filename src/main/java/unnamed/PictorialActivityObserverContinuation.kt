/*
 * Collects image-download events while the activity is at least CREATED. Each pair's second and
 * first values go to the lock-screen carousel, with null turned into an empty string. Collection
 * stops below CREATED and restarts when the activity is created again.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import kotlinx.coroutines.flow.Flow

internal suspend fun PictorialActivity.observeImageDownload(imageDownloadFlow: Flow<Pair<String?, String?>>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        imageDownloadFlow.collect {
            Logger2.d("PictorialActivity_TAG", "detail: image download finish")
            lockScreenCarousel.handleAddToLockScreen(
                scope4OpDetail,
                this@observeImageDownload,
                it.second ?: "",
                it.first ?: "",
                true
            )
        }
    }
}
