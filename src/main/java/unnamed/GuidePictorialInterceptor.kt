/*
 * On each init info update, starts background work for the guide pictorials it carries. Non-empty
 * bright guide groups go to InterceptContinuation, which converts, downloads and stores them.
 * Non-empty swipe guide groups are converted here on the calling thread. They are then handed to
 * SwipeStoreContinuation to be written to guide_swipe.json and have an image prefetched. Each job
 * runs in its own new scope on Dispatchers.IO, so this method returns at once and the two jobs
 * have no set order.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import unnamed.PictorialDbManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import unnamed.ActivityLauncher2
import unnamed.InitInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// source file: GuidePictorialInterceptor.kt
// class: GuidePictorialInterceptor
class GuidePictorialInterceptor : InitInfoListener {
    override fun onInitInfoUpdated(initInfo: InitInfo) {
        // Without guidePictorial there is nothing to do.
        val guide = initInfo.guidePictorial ?: return

        guide.brightGuidePic?.let { guidePictorialList ->
            if (guidePictorialList.isNotEmpty()) {
                CoroutineScope(ActivityLauncher2.createJob() + Dispatchers.IO).launch {
                    InterceptContinuation(guidePictorialList).invokeSuspend()
                }
            }
        }

        // SwipeGuidePic is written to file and its first image is prefetched
        guide.swipeGuidePic?.let { swipeList ->
            if (swipeList.isNotEmpty()) {
                val swipeWithPictures = PictorialDbManager.toPictorialGroups(swipeList)
                if (swipeWithPictures.isNotEmpty()) {
                    val storage = JsonFileStorage("guide_swipe.json")
                    CoroutineScope(ActivityLauncher2.createJob() + Dispatchers.IO).launch {
                        SwipeStoreContinuation(storage, swipeWithPictures).invokeSuspend()
                    }
                }
            }
        }
    }
}
