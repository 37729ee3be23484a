/*
 * Immutable picture record that flattens itself into a 27-slot cursor row laid out like
 * BaseGroupInfo's row.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

@Keep
data class BrightData(
    val groupId: String,
    val imageId: String,
    val path: String,
    val title: String,
    val channelId: String?,
    val isCollected: Int = 0,
    val isLocked: Int = 0,
    val isPreset: Int = 0,
    val convertPath: String = "",
) {
    /**
     * Unlike the group row, imageId takes index 10, groupId takes the last slot, and the jump slot
     * is fixed at 0.
     */
    fun convertToCursor(dataId: Long): Any {
        return arrayOf(
            null, channelId, dataId, null, null, null,
            null, null, null, null,
            imageId, null, null, isLocked, null, null,
            null, null, null, convertPath, null, null,
            isCollected, 1, null, 0, groupId
        )

    }
}
