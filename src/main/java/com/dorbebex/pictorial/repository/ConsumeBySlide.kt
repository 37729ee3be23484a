/*
 * Marks one slide group as consumed and reports it. consume() looks for the group's operation
 * entry first in operationsSlide, then in operationsSlidePushed, and stops if neither holds it.
 * Otherwise it records consumption under the storage mutex, sends an analytics event, and calls a
 * click-track URL when the entry carries gameInfo.
 */
package com.dorbebex.pictorial.repository

import kotlinx.coroutines.sync.withLock
import unnamed.Analytics
import unnamed.PictorialGroupData
import unnamed.PictorialPictureData

internal class ConsumeBySlide(
    private val repository: OperationRepository,
    private val slideItem: PictorialGroupData,
    private val image: PictorialPictureData,
    private val pitNum: Int,
    private val consumeType: Int,
) {

    suspend fun consume() {
        val storage = repository.operationStorage
        // Both lists are nested and are flattened before the search; the pushed list is read only
        // when the first search finds no entry with a matching groupId.
        val itemSlideToConsume = storage.get().operationsSlide.flatten().firstOrNull {
            it.groupId == slideItem.id
        } ?: storage.get().operationsSlidePushed.flatten().firstOrNull {
            it.groupId == slideItem.id
        }

        // With no matching entry, nothing is recorded, reported or tracked.
        if (null == itemSlideToConsume) {
            return
        }
        // Record the group as consumed (reason 1) through the storage's serialized runner
        storage.mutex.withLock { OperationStorageRepositoryStoreConsumedClosure2(storage, 1, itemSlideToConsume)() }
        reportConsumeSlideEvent(
            slideItem.id,
            image.id,
            slideItem.position,
            actualPitNum = pitNum,
            consumeType = consumeType,
        )

        // Only entries with gameInfo trigger tracking, and a null URL from buildClickTrackUrl
        // skips the access.
        if (itemSlideToConsume.gameInfo != null) {
            val trackUrl = GameRepository.buildClickTrackUrl(slideItem, "30001", pitNum, false)
            trackUrl?.let { GameRepository.getInstance().accessTrackUrl(it, false) }
        }
    }

    /** The consumption's event, with the parameters that the lock screen's consumption reports. */
    private fun reportConsumeSlideEvent(resId: String, imageId: String, expectedPitNum: Int, actualPitNum: Int, consumeType: Int) {
        val params = LinkedHashMap<String, String>()
        params["res_id"] = resId
        params["image_id"] = imageId
        // The expected pit is the slide's own position, while the actual pit is the pitNum given
        // to the constructor.
        params["expected_pit_num"] = expectedPitNum.toString()
        params["actual_pit_num"] = actualPitNum.toString()
        params["consume_type"] = consumeType.toString()
        Analytics.getInstance().onEvent("883902010061", params)
    }

}
