/*
 * Holds one group of pictorial content as an immutable data class: its id, a list of picture
 * records, media and channel details, times kept both as numbers and as strings, tags, game
 * details and collection details. Only groupId and gamePackageName have no default and must be
 * passed, though gamePackageName may be null. All other properties default to null, zero or an
 * empty image list, so an absent value reads as that default.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep
import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialTag

/**
 * Keep stops the code shrinker from removing or renaming this class and its members in release
 * builds.
 */
@Keep
data class PictorialGroupPO(
    val groupId: String,
    val totalNum: Int = 0,
    val algoTraceId: String? = null,
    val algoId: String? = null,
    val developerId: String? = null,
    val supplier: String? = null,
    val mediaId: String? = null,
    val mediaNameCn: String? = null,
    val mediaNameEn: String? = null,
    val mediaIconUrl: String? = null,
    val pipeline: String? = null,
    val channelId: String? = null,
    val channelType: String? = null,
    val subChannelId: String? = null,
    val subChannelType: String? = null,
    val title: String? = null,
    val contentUrl: String? = null,
    val anchor: String? = null,
    val extension: String? = null,
    val collectionFlag: Int = 0,
    val collectionNum: Long = 0L,
    val disableSave: String? = null,
    val opTime: Long = 0L,
    val opTimeStr: String? = null,
    val endTime: Long = 0L,
    val endTimeStr: String? = null,
    val startTime: Long = 0L,
    val startTimeStr: String? = null,
    val imageList: List<PictorialPicturePO> = listOf(),
    val pitNum: Int = 0,
    val createTime: Long = 0L,
    val source: Int = 0,
    val gamePackageName: String?,
    val gameSlotType: Int = 0,
    val gameInfo: GameInfoPO? = null,
    val contentTags: List<ContentPictorialTag>? = null,
    val operationTags: List<PictorialTag>? = null,
    val sensitiveTags: List<PictorialTag>? = null,
    val collectionId: String? = null,
    val collectionName: String? = null,
    val collectionDescription: String? = null,
    val collectionViewCount: Long? = 0L,
    val collectionContentCount: Long? = 0L,
    val collectionPreviewUrl: String? = null
)
