/*
 * A suspend function object that turns the storage's raw bytes into pictorial groups with their
 * pictures; its coroutine scope argument goes unused.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture
import kotlinx.coroutines.CoroutineScope

// Reads the swipe guide pictures stored as JSON in the given storage.
internal class GuidePictorialManagerGetSwipeGuidePicInlinedGetGuidePicClosure(
    private val storage: JsonFileStorage
) : suspend (CoroutineScope) -> List<PictorialGroupWithPicture>? {
    override suspend fun invoke(scope: CoroutineScope): List<PictorialGroupWithPicture>? {
        // When storage has nothing, the result is null rather than empty; the bytes are read as
        // UTF-8 text and then parsed by Gson.
        return storage.get()?.let { bytes ->
            GsonUtil.fromJson<List<PictorialGroupWithPicture>>(String(bytes))
        }
    }
}
