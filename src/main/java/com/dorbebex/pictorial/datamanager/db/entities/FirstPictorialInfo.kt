/*
 * Keeps the fields for one pictorial image: its paths, text, source, flags and a deletion status.
 * It can also turn these into a single cursor row. Only the image id, channel, path, lock flag and
 * collect flag are copied into that row. All other slots are null or fixed values.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

@Keep
data class FirstPictorialInfo(

    val imageId: String,

    var path: String,

    val title: String,

    var secondPath: String?,

    val description: String?,

    val contentUrl: String?,

    val supplierName: String?,

    val channelId: String?,

    val isCollected: Int = 0,

    val isLocked: Int = 0,

    val isPreset: Int = 0,

    var isWaitDel: Int = DEL_STATUS_NONE,

    val id: Int = 0) {

    /**
     * 转为游标行数据
     * @return 行数据数组
     */
    fun convertToCursor(dataId: Long): Any {
        // Builds a 27-slot row where a value's position is its column. The channel id is at index
        // 1, dataId at 2, imageId at 10, isLocked at 13, path at 19 and isCollected at 22. Moving
        // or removing a slot shifts every later column.
        return arrayOf(null, channelId, dataId, null, null,
            null, null, null,
            null, null, imageId, null,
            null, isLocked, null, null, null, null,
            null, path, null, null, isCollected, 1,
            null, 0, DEFAULT_KEY_FOLLOW_ID)
    }

    /**
     * isWaitDel starts at DEL_STATUS_NONE and can hold these status values.
     */
    companion object {
        const val DEL_STATUS_NONE = 0
        const val DEL_STATUS_WAITING = 1
        const val DEL_STATUS_READY = 2
        private const val DEFAULT_KEY_FOLLOW_ID = "-0001"
    }
}
