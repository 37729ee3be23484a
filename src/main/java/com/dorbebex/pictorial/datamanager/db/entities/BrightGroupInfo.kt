/*
 * Group record that hands almost every constructor value straight to BaseGroupInfo and adds only
 * two mutable int properties of its own, isLocked and status. status is compared against the
 * ConsumeState codes by the isConsume extension in BrightGroupInfoKt, and the two nested objects
 * give names to integer codes.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import android.graphics.Color
import com.dorbebex.pictorial.entities.PictorialGroupTag
import androidx.annotation.Keep

@Keep
class BrightGroupInfo(
    groupId: String,
    totalNum: Int,
    title: String,
    contentUrl: String?,
    anchor: String? = null,
    supplier: String? = null,
    channelType: String? = null,
    channelId: String? = null,
    subChannelType: String? = null,
    subChannelId: String? = null,
    extension: String? = null,
    developerId: String? = null,
    opTime: Long? = null,
    dataIndex: Int? = null,
    lockTime: Long? = null,
    isCustom: Int = 0,
    isPreset: Int = 0,
    collectionFlag: Int = 1,
    vibrantColor: Int = Color.BLACK,
    collectionNum: Long = 0,
    startTime: Long? = null,
    startTimeStr: String? = null,
    endTime: Long? = null,
    endTimeStr: String? = null,
    mediaId: String? = null,
    mediaNameCn: String? = null,
    mediaNameEn: String? = null,
    mediaIconUrl: String? = null,
    algoId: String? = null,
    algoTraceId: String? = null,
    insertTime: Long = 0,
    disableSave: String? = null,
    isHidden: Int = 0,
    var isLocked: Int = 0,
    var status: Int = 0,
    tag: PictorialGroupTag? = null,
    gamePackageName: String? = null
) : BaseGroupInfo(
    groupId = groupId,
    totalNum = totalNum,
    title = title,
    contentUrl = contentUrl,
    anchor = anchor,
    supplier = supplier,
    channelType = channelType,
    channelId = channelId,
    subChannelType = subChannelType,
    subChannelId = subChannelId,
    extension = extension,
    developerId = developerId,
    opTime = opTime,
    dataIndex = dataIndex,
    lockTime = lockTime,
    isCustom = isCustom,
    isPreset = isPreset,
    collectionFlag = collectionFlag,
    vibrantColor = vibrantColor,
    collectionNum = collectionNum,
    startTime = startTime,
    startTimeStr = startTimeStr,
    endTime = endTime,
    endTimeStr = endTimeStr,
    mediaId = mediaId,
    mediaNameCn = mediaNameCn,
    mediaNameEn = mediaNameEn,
    mediaIconUrl = mediaIconUrl,
    algoId = algoId,
    algoTraceId = algoTraceId,
    insertTime = insertTime,
    disableSave = disableSave,
    isHidden = isHidden,
    tag = tag,
    gamePackageName = gamePackageName
) {
    // Codes for status; isConsume treats every code other than CONSUMING_NONE as consuming, so
    // both delete states also report true.
    object ConsumeState {
        const val CONSUMING_NONE = 0 // Default: not consuming

        const val CONSUMING_STATE = 2 // Consuming

        const val READY_DEL_STATE = 3 // Waiting for deletion
        const val WAITING_DEL_STATE = 4
    }

    // These are plain vals rather than const, so unlike ConsumeState they are read through the
    // object's getters and cannot serve as compile-time constants, for example in annotation
    // arguments.
    object CustomType {
        val CUSTOM_TYPE_NONE = 0
        val CUSTOM_TYPE_CUSTOM = 1
        val CUSTOM_TYPE_PUSH = 2
    }
}
