package unnamed

import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import unnamed.ImageLoader

// source file: GuidePictorialInterceptor.kt
// class: GuidePictorialInterceptor
// Stores the swipe guide groups, then prefetches the first picture of the first group.
internal class SwipeStoreContinuation(
    private val storage: JsonFileStorage,
    private val list: ArrayList<PictorialGroupWithPicture>,
) {
    suspend fun invokeSuspend() {
        // The list is written first so storage happens even if prefetching fails.
        storage.putObj(list)
        // The caller passes only a non-empty list, so first() cannot throw here.
        val pictureList = list.first().pictureList
        if (pictureList.isNotEmpty()) {
            ImageLoader.preload(AppHolder.context, pictureList.first().imageUrl)
        }
    }
}
