/*
 * A suspend function object that turns the storage's raw bytes into bright groups with their
 * pictures; the coroutine scope it receives is not used.
 */
package com.dorbebex.pictorial.datamanager.db

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import kotlinx.coroutines.CoroutineScope

// Reads the bright guide pictures stored as JSON in the given storage.
internal class GuidePictorialManagerGetBrightGuidePicInlinedGetGuidePicClosure(
    private val storage: JsonFileStorage
) : suspend (CoroutineScope) -> List<BrightGroupWithPicture>? {
    override suspend fun invoke(scope: CoroutineScope): List<BrightGroupWithPicture>? {
        // Missing stored bytes give null, not an empty list; the bytes are read as UTF-8 before
        // Gson parses them.
        return storage.get()?.let { bytes ->
            GsonUtil.fromJson<List<BrightGroupWithPicture>>(String(bytes))
        }
    }
}
