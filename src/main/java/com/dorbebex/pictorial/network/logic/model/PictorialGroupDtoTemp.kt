/*
 * Holds one pictorial group as a data class: its identifiers, media and channel details, times
 * given both as Long values and as strings, its image list, optional game info, collection figures
 * and three tag lists. Most text fields are nullable, and several numeric fields default to 0, so
 * a caller may leave them out.
 */
package com.dorbebex.pictorial.network.logic.model

import com.dorbebex.pictorial.entities.ContentPictorialTag
import androidx.annotation.Keep
import com.dorbebex.pictorial.entities.PictorialTag

@Keep
data class PictorialGroupDtoTemp(
    val index: Int,
    val groupId: String,
    val totalNum: Int,
    val algoTraceId: String?,
    val algoId: String?,
    val developerId: String?,
    val supplier: String?,
    val mediaId: String?,
    val mediaNameCn: String?,
    val mediaNameEn: String?,
    val mediaIconUrl: String?,
    val pipeline: String?,
    val channelId: String?,
    val channelType: String?,
    val subChannelId: String?,
    val subChannelType: String?,
    val title: String?,
    val contentUrl: String?,
    val anchor: String?,
    val extension: String?,
    val collectionFlag: Int,
    val collectionNum: Long,
    val disableSave: String?,
    val opTime: Long,
    val opTimeStr: String?,
    val endTime: Long,
    val endTimeStr: String?,
    val startTime: Long,
    val startTimeStr: String?,
    val imageList: List<PictorialPictureDtoTemp>?,
    val pitNum: Int = 0,
    val isRefreshAd: Int = 0,
    val createTime: Long = 0,
    val gamePackageName: String?,
    val slotType: Int,
    val gameInfo: GameInfoDtoTemp? = null,
    val source: Int = 0,
    val collectionId: String? = null,
    val collectionName: String? = null,
    val collectionDescription: String? = null,
    val collectionViewCount: Long? = 0,
    val collectionContentCount: Long? = 0,
    val collectionPreviewUrl: String? = null,
    val contentTags: List<ContentPictorialTag>? = null,
    val operationTags: List<PictorialTag?>? = null,
    val sensitiveTags: List<PictorialTag?>? = null,
    @Transient
    val topicInfo: com.dorbebex.pictorial.entities.TopicInfoVo? = null
)
