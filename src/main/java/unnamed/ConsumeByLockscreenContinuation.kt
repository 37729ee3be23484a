package unnamed

import kotlinx.coroutines.sync.withLock
import com.dorbebex.pictorial.repository.OperationRepository
import com.dorbebex.pictorial.repository.OperationStorageRepositoryStoreConsumedClosure2

/**
 * Looks up the group among the lockscreen operations, then among the pushed lockscreen operations.
 * If one is found, it is stored as consumed and the consumption by lockscreen is reported.
 */
suspend fun OperationRepository.consumeByLockscreen(
    info: PictorialGroupData,
    pictorialPictureData: PictorialPictureData
) {
    // The plain list is searched first, so a group present in both lists is consumed as a plain
    // lockscreen operation; with no match in either list nothing is stored or reported.
    val operation = operationStorage.get().operationsLockscreen.firstOrNull { it.groupId == info.id }
        ?: operationStorage.get().operationsLockscreenPushed.firstOrNull { it.groupId == info.id }
        ?: return
    // The consumed record is written while holding the storage mutex, so concurrent writers cannot
    // interleave with it.
    operationStorage.mutex.withLock { OperationStorageRepositoryStoreConsumedClosure2(operationStorage, 2, operation)() }
    val resId = info.id
    val imageId = pictorialPictureData.id
    val params = LinkedHashMap<String, String>()
    params["res_id"] = resId
    params["image_id"] = imageId
    params["expected_pit_num"] = 0.toString()
    params["actual_pit_num"] = 0.toString()
    params["consume_type"] = 1.toString()
    Analytics.getInstance().onEvent("883902010061", params)
}
