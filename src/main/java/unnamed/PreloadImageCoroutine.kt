/*
 * After a one-second delay, preloads the share image of each group and the display URL of every
 * picture in that group through ImageLoader, using the application context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PreloadImageCoroutine(private val groupListData: List<PictorialGroupData>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        groupListData.forEach { data ->
            ImageLoader.preload(AppContextHolder.getContext(), data.shareUrl ?: "")
            data.pictures.forEach { pictureData ->
                ImageLoader.preload(AppContextHolder.getContext(), pictureData.displayUrl)
            }
        }
    }
}
