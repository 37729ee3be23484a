/*
 * For each image id in turn, requests its detail through PictorialManager and collects the
 * returned flow, which suspends until that flow completes. Every true emission cancels collection
 * for the id and, when deleteRecords is set, records a DELETE operation. The gathered records are
 * published once, after all ids.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import kotlinx.coroutines.flow.collect

class BatchDeleteCoroutine(
    private val imageIds: List<String>,
    private val currentScreenGroupId: String,
    private val viewModel: PictorialViewModel,
    private val deleteRecords: Boolean
) {
    suspend fun invokeSuspend() {
        val operations = ArrayList<PictorialDeleteRecord>()
        for (imageId in this.imageIds) {
            LogUtils2.log(LogUtils.buildLog("deletePictorialInfo id: ", imageId, " currentScreenGroupId: "), this.currentScreenGroupId, "PictorialViewModel")
            // The second argument is true only for the id equal to currentScreenGroupId.
            val noPictorialFlow = PictorialManager.requestDetail(imageId, (imageId == this.currentScreenGroupId))
            noPictorialFlow.collect { success ->
                if (success) {
                    if (deleteRecords) {
                        operations.add(PictorialDeleteRecord(imageId, PictorialOperation.DELETE))
                        Logger2.d("PictorialViewModel", "delete Pictorial Info successfully; imageId = " + imageId)
                    }
                    PictorialManager.cancelCollect(imageId)
                } else {
                    Logger2.d("PictorialViewModel", "Failed to delete Pictorial Info; imageId = " + imageId)
                }
            }
        }
        // Published even when empty, for example when every request fails or deleteRecords is
        // false.
        this.viewModel.deleteResult.value = operations
    }
}
