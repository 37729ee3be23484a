package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialTag
import com.dorbebex.pictorial.network.logic.model.ArticleDto
import com.dorbebex.pictorial.network.logic.model.PictorialGroupDtoTemp
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.toPictorialGroupTempDto

/**
 * Copies a temporary network model into PictorialGroupDto; the first 35 arguments are positional,
 * so their order must match the constructor exactly.
 */
fun fromTempToPictorialGroupDto(tempDto: PictorialGroupDtoTemp) =
    PictorialGroupDto(
        tempDto.index,
        tempDto.groupId,
        tempDto.totalNum,
        tempDto.algoTraceId,
        tempDto.algoId,
        tempDto.developerId,
        tempDto.supplier,
        tempDto.mediaId,
        tempDto.mediaNameCn,
        tempDto.mediaNameEn,
        tempDto.mediaIconUrl,
        tempDto.pipeline,
        tempDto.channelId,
        tempDto.channelType,
        tempDto.subChannelId,
        tempDto.subChannelType,
        tempDto.title,
        tempDto.contentUrl,
        tempDto.anchor,
        tempDto.extension,
        tempDto.collectionFlag,
        tempDto.collectionNum,
        tempDto.disableSave,
        tempDto.opTime,
        tempDto.opTimeStr,
        tempDto.endTime,
        tempDto.endTimeStr,
        tempDto.startTime,
        tempDto.startTimeStr,
        tempDto.imageList?.map { fromTempToPictorialPictureDto(it) },
        tempDto.pitNum,
        tempDto.gamePackageName,
        tempDto.slotType,
        tempDto.isRefreshAd,
        tempDto.createTime,
        gameInfo = tempDto.gameInfo?.run { fromTempToGameInfoDto(this) },
        source = tempDto.source,
        collectionId = tempDto.collectionId,
        collectionName = tempDto.collectionName,
        collectionDescription = tempDto.collectionDescription,
        collectionViewCount = tempDto.collectionViewCount,
        collectionContentCount = tempDto.collectionContentCount,
        collectionPreviewUrl = tempDto.collectionPreviewUrl,
        contentTags =
        tempDto.contentTags?.map {
            // Null lists stay null rather than becoming empty, so callers can tell an absent field
            // from an empty one.
            ContentPictorialTag(
                it.tagId,
                it.tagName,
                it.tagSubtitle,
                it.tagDescription
            )
        },
        operationTags =
        tempDto.operationTags?.map {
            // Only tagId and tagName carry over; any other fields on the source tag are dropped.
            PictorialTag(it.tagId, it.tagName)
        },
        sensitiveTags =
        tempDto.sensitiveTags?.map {
            PictorialTag(it.tagId, it.tagName)
        },
        topicInfo = tempDto.topicInfo
    )

/**
 * Topics and articles both go through the temporary model, so every source fills PictorialGroupDto
 * the same way.
 */
fun fromTopicDto(topicDto: TopicDto) =
    fromTempToPictorialGroupDto(topicDto.toPictorialGroupTempDto())

fun fromArticleDto(articleDto: ArticleDto) =
    fromTempToPictorialGroupDto(articleDto.toPictorialGroupTempDto())
