/*
 * Turns the bright guide groups into BrightGroupWithPicture items and downloads each one in its
 * own coroutine, all running in parallel. It then saves the results to guide_bright.json and asks
 * the provider to refresh its pictures. awaitAll returns results in input order, so the stored
 * list follows the guide order.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import unnamed.PictorialDbManager
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import unnamed.ActivityLauncher2
import unnamed.PictorialRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private const val TAG = "GuidePictorialInterceptor"

// source file: GuidePictorialInterceptor.kt
// class: GuidePictorialInterceptor
internal class InterceptContinuation(
    private val guideList: List<PictorialGroupDto>,
) {
    suspend fun invokeSuspend() {
        val guidePictorialWithPictureList = PictorialDbManager.toPictorialGroups(guideList)
        val brightList = guidePictorialWithPictureList.map { BrightGroupWithPicture(it) }
        val newList = brightList.map { brightGroup ->
            CoroutineScope(ActivityLauncher2.createJob() + Dispatchers.IO).async {
                BrightGroupFetchContinuation(brightGroup).invokeSuspend()
            }
        }.awaitAll().toMutableList()
        // The file is written only after every download has finished. A group whose download
        // returned null is stored unchanged.
        JsonFileStorage("guide_bright.json").putObj(newList)
        LogUtil.d(TAG, "notify os update bright pictures")
        PictorialRefresher.notifyProvider("pictures")
    }
}
