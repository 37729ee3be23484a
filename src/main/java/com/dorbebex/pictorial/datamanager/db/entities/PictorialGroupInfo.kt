/*
 * Declares the group record built from fetched group data. Every constructor argument except
 * isNext is passed straight through to BaseGroupInfo, in the order it is declared here. So the
 * only state this class adds is the mutable isNext flag and the adData slot, which starts null and
 * is set by callers after construction. Most arguments are optional, and their defaults apply
 * whenever a caller leaves them out: 1 for collectionFlag, black for vibrantColor, and 0 for the
 * integer flags, counters and insertTime.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import android.graphics.Color
import com.dorbebex.pictorial.entities.PictorialGroupTag
import unnamed.AdData
import androidx.annotation.Keep

@Keep
class PictorialGroupInfo(
    groupId: String,
    /**
     * 组内总数量
     */
    totalNum: Int,
    /**
     * 组名
     */
    title: String,
    /**
     * 内容链接
     */
    contentUrl: String?,
    anchor: String? = null,
    supplier: String? = null,
    /**
     * 外部渠道类型
     */
    channelType: String? = null,
    /**
     * 外部渠道ID
     */
    channelId: String? = null,
    /**
     * 外部二级渠道类型
     */
    subChannelType: String? = null,
    /**
     * 外部二级渠道ID
     */
    subChannelId: String? = null,
    /**
     * 业务扩展字段
     */
    extension: String? = null,
    /**
     * 开发者id
     */
    developerId: String? = null,
    /**
     * 操作时间
     */
    opTime: Long? = null,
    /**
     * 数据排序
     */
    dataIndex: Int? = null,
    /**
     * 锁定时间
     */
    lockTime: Long? = null,
    /**
     * 是否是自定义数据
     */
    isCustom: Int = 0,
    /**
     * 是否是预置数据
     */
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

    insertTime: Long = 0L,
    disableSave: String? = null,

    isHidden: Int = 0,

    var isNext : Int = 0,

    tag: PictorialGroupTag? = null,

    gamePackageName: String? = null,
    collectionId: String? = null,
    collectionName: String? = null,
    collectionDescription: String? = null,
    collectionViewCount: Long? = 0L,
    collectionContentCount: Long? = 0L,
    collectionPreviewUrl: String? = null,

    /**
     * 图片来源
     */
    source: Int? = 0,
) : BaseGroupInfo(
    groupId, totalNum, title, contentUrl, anchor,
    supplier, channelType, channelId, subChannelType, subChannelId,
    extension, developerId, opTime, dataIndex, lockTime,
    isCustom, isPreset, collectionFlag, vibrantColor, collectionNum,
    startTime, startTimeStr, endTime, endTimeStr,
    mediaId, mediaNameCn, mediaNameEn, mediaIconUrl,
    algoId, algoTraceId, insertTime, disableSave, isHidden, tag,
    gamePackageName, collectionId, collectionName, collectionDescription,
    collectionViewCount, collectionContentCount, collectionPreviewUrl, source
) {
    /**
     * 广告实体
     */
    var adData : AdData? = null
}
