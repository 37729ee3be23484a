/*
 * Collects a flow of outcomes: each true posts a COLLECT record for resId to the detail LiveData
 * and logs success, each false only logs failure. isCollect is only logged.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

suspend fun PictorialDetailViewModel2.collectCollectionStatus(
    collectionFlow: Flow<Boolean>,
    resId: String,
    isCollect: Boolean
) {
    collectionFlow
        .collect {
            if (it) {
                mutableDetailLiveData.value = PictorialDeleteRecord(resId, PictorialOperation.COLLECT)
                Logger2.d("PictorialDetailActivityViewModel", "Update collection status successfully; isCollect = $isCollect")
            } else {
                DebugLogger.logValue("Failed to update collection status; isCollect = ", "PictorialDetailActivityViewModel", isCollect)
            }
        }
}
