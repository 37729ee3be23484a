/*
 * Turns network topic and article records into PictorialGroupDtoTemp groups for the magazine. A
 * topic yields one group built from the first entry of its issue list, while its TopicInfoVo still
 * carries the whole issue list. An article yields a group whose nullable counts and times fall
 * back to 0 or 0L, with its pictures and tags copied field by field.
 */
package com.dorbebex.pictorial.network.logic.model

import com.dorbebex.pictorial.entities.ContentPictorialTag
import com.dorbebex.pictorial.entities.PictorialTag
import com.dorbebex.pictorial.entities.TopicInfoVo

/**
 * A topic becomes one group for its latest issue: the group id is "TOPIC_<topicId>_<issueId>",
 * the form PictorialTopicManager.divideGroupId reads, and the issue cover is its one picture.
 */
fun TopicDto.toPictorialGroupTempDto(): PictorialGroupDtoTemp {
    // With an empty issue list this is null: the group id ends in "_0" (topic 12 gives
    // "TOPIC_12_0"), the title falls back to the topic name, and imageList is null.
    val issue = issues.firstOrNull()
    // A topic group stands for a single issue, so totalNum is fixed at 1, its collection counts
    // start at zero, and opTime reuses the topic's createTime.
    return PictorialGroupDtoTemp(
        index = index,
        groupId = "TOPIC_${id}_${issue?.id ?: 0}",
        totalNum = 1,
        algoTraceId = algoTraceId,
        algoId = algoId,
        developerId = null,
        supplier = null,
        mediaId = mediaId,
        mediaNameCn = mediaNameCn,
        mediaNameEn = mediaNameEn,
        mediaIconUrl = mediaIconUrl,
        pipeline = null,
        channelId = null,
        channelType = null,
        subChannelId = null,
        subChannelType = null,
        title = issue?.title ?: name,
        contentUrl = null,
        anchor = null,
        extension = null,
        collectionFlag = 0,
        collectionNum = 0L,
        disableSave = null,
        opTime = createTime,
        opTimeStr = null,
        endTime = endTime,
        endTimeStr = endTimeStr,
        startTime = startTime,
        startTimeStr = startTimeStr,
        imageList = issue?.cover?.let {
            // Built only when the issue has a cover: the picture's id repeats the group id, and
            // the cover url fills both the picture and the preview fields at order 0.
            listOf(PictorialPictureDtoTemp("TOPIC_${id}_${issue.id}", 0, null, it, it, null, null, issue.title, null))
        },
        pitNum = pitNum,
        createTime = createTime,
        gamePackageName = null,
        slotType = 0,
        source = source,
        topicInfo = TopicInfoVo(name, description, subscriptionText, true, issues, templateConfig)
    )
}

/** An article of a topic issue becomes a group with its own pictures and tags. */
fun ArticleDto.toPictorialGroupTempDto(): PictorialGroupDtoTemp = PictorialGroupDtoTemp(
    index = -1,
    groupId = groupId,
    totalNum = totalNum ?: 0,
    algoTraceId = algoTraceId,
    algoId = algoId,
    developerId = developerId,
    supplier = supplier,
    mediaId = mediaId,
    mediaNameCn = mediaNameCn,
    mediaNameEn = mediaNameEn,
    mediaIconUrl = mediaIconUrl,
    pipeline = pipeline?.toString(),
    channelId = channelId,
    channelType = channelType,
    subChannelId = subChannelId,
    subChannelType = subChannelType,
    title = title,
    contentUrl = contentUrl,
    anchor = anchor,
    extension = extension,
    collectionFlag = collectionFlag ?: 0,
    collectionNum = collectionNum ?: 0L,
    disableSave = disableSave?.toString(),
    opTime = createTime ?: 0L,
    opTimeStr = null,
    endTime = endTime ?: 0L,
    endTimeStr = endTimeStr,
    startTime = startTime ?: 0L,
    startTimeStr = startTimeStr,
    imageList = imageList?.map {
        // A null imageList stays null rather than empty; each picture keeps its own order number,
        // size, hash and resolution.
        PictorialPictureDtoTemp(
            it.imageId, it.orderNum, it.picSize, it.pictures, it.previewFile,
            it.hashAlgorithm, it.hash, it.description, it.picResolution
        )
    },
    isRefreshAd = isRefreshAd ?: 0,
    createTime = createTime ?: 0L,
    gamePackageName = gamePackageName,
    slotType = slotType ?: 0,
    source = source ?: 0,
    contentTags = contentTags?.map { ContentPictorialTag(it.tagId, it.tagName, it.gamePackageName, it.appName) },
    operationTags = operationTags?.map { PictorialTag(it.tagId, it.tagName) },
    sensitiveTags = sensitiveTags?.map { PictorialTag(it.tagId, it.tagName) }
)
