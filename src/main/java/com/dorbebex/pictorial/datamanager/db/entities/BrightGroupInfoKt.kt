/*
 * Maps BrightGroupInfo to and from PictorialGroupInfo, copies it, and converts it into
 * PictorialGroupData and the network model PictorialGroupDto, each time by copying field values
 * one by one with named arguments. The JvmName makes these top-level functions appear to Java as
 * static methods of BrightGroupInfoKt. Every mapper lists its fields by hand, so a field added to
 * BrightGroupInfo or BaseGroupInfo reaches a target only after it is written into that mapper.
 */
@file:JvmName("BrightGroupInfoKt")

package com.dorbebex.pictorial.datamanager.db.entities

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.datamanager.network.entities.PipelineType
import unnamed.PictorialGroupData
import unnamed.PictorialPictureData

/**
 * Factory named after the class, so callers write it like a secondary constructor. isHidden,
 * isLocked and status are not taken from groupInfo, so the result starts with all three at their
 * default 0.
 */
fun BrightGroupInfo(groupInfo: PictorialGroupInfo): BrightGroupInfo {
    return BrightGroupInfo(
        groupId = groupInfo.groupId,
        totalNum = groupInfo.totalNum,
        title = groupInfo.title,
        contentUrl = groupInfo.contentUrl,
        anchor = groupInfo.anchor,
        supplier = groupInfo.supplier,
        channelType = groupInfo.channelType,
        channelId = groupInfo.channelId,
        subChannelType = groupInfo.subChannelType,
        subChannelId = groupInfo.subChannelId,
        extension = groupInfo.extension,
        developerId = groupInfo.developerId,
        opTime = groupInfo.opTime,
        dataIndex = groupInfo.dataIndex,
        lockTime = groupInfo.lockTime,
        isCustom = groupInfo.isCustom,
        isPreset = groupInfo.isPreset,
        collectionFlag = groupInfo.collectionFlag,
        vibrantColor = groupInfo.vibrantColor,
        collectionNum = groupInfo.collectionNum,
        startTime = groupInfo.startTime,
        startTimeStr = groupInfo.startTimeStr,
        endTime = groupInfo.endTime,
        endTimeStr = groupInfo.endTimeStr,
        mediaId = groupInfo.mediaId,
        mediaNameCn = groupInfo.mediaNameCn,
        mediaNameEn = groupInfo.mediaNameEn,
        mediaIconUrl = groupInfo.mediaIconUrl,
        algoId = groupInfo.algoId,
        algoTraceId = groupInfo.algoTraceId,
        insertTime = groupInfo.insertTime,
        disableSave = groupInfo.disableSave,
        tag = groupInfo.tag,
        gamePackageName = groupInfo.gamePackageName
    )
}

/**
 * Field-by-field shallow copy: reference values such as tag are the same objects in the copy.
 * isHidden and isLocked are carried over but status is not, so a copy of a group with status 2
 * comes back with status 0 and isConsume false.
 */
fun BrightGroupInfo.copy(): BrightGroupInfo {
    return BrightGroupInfo(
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
        isLocked = isLocked,
        tag = tag,
        gamePackageName = gamePackageName
    )
}

/**
 * Inverse of the BrightGroupInfo(PictorialGroupInfo) factory, but vibrantColor, isLocked and
 * status are not passed, so those values are not carried into the result.
 */
fun BrightGroupInfo.convertToPictorialGroupInfo(): PictorialGroupInfo {
    return PictorialGroupInfo(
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
    )
}

/**
 * Several target fields reuse one source value: mediaNameCn fills media, author and channelName,
 * mediaIconUrl fills authorIcon and coverUrl, and contentUrl fills jumpUrl and linkUrl. The
 * group's startTime and endTime are not used; the target gets null for both, sortOrder 0 and null
 * for the other fixed fields. pictures is passed through as given, and the collection values are
 * read from the receiver unchanged.
 */
fun BrightGroupInfo.convertToPictorialGroupData(pictures: List<PictorialPictureData>): PictorialGroupData {
    return PictorialGroupData(
        subtitle = null, media = mediaNameCn, shareUrl = null, jumpUrl = contentUrl, publishTime = null, sortOrder = 0,
        author = mediaNameCn, authorIcon = mediaIconUrl, summary = null, ext1 = null, ext2 = null, ext3 = null,
        startTime = null, endTime = null, linkText = null,
        id = groupId,
        title = title,
        description = anchor,
        linkUrl = contentUrl,
        source = supplier,
        mediaId = mediaId,
        channelName = mediaNameCn,
        mediaNameEn = mediaNameEn,
        coverUrl = mediaIconUrl,
        channelType = channelType,
        channelId = channelId,
        subChannel = subChannelId,
        subChannelType = subChannelType,
        developerId = developerId,
        collectionFlag = collectionFlag,
        collectionNum = collectionNum,
        algoTraceId = algoTraceId,
        algoId = algoId,
        cantSavePicToAlbum = disableSave,
        groupTag = tag,
        gamePackageName = gamePackageName,
        pictures = pictures,
        collectionId = collectionId,
        collectionName = collectionName,
        collectionDescription = collectionDescription,
        collectionViewCount = collectionViewCount,
        collectionContentCount = collectionContentCount,
        collectionPreviewUrl = collectionPreviewUrl
    )
}

/**
 * Builds a carousel-pipeline DTO with a start time of 0 and an end time of Long.MAX_VALUE, so it never
 * expires. opTime and version are both set to the current clock and come from two separate calls,
 * so they can differ by a millisecond.
 */
fun BrightGroupInfo.convertToPictorialGroupDto(imageList: List<PictorialPictureDto>): PictorialGroupDto {
    // Besides the times set below, lockTime, tag, gamePackageName, isHidden and the group's own
    // startTime and endTime are not carried into the DTO, and pipeline is always TYPE_CAROUSAL
    // whatever the channel fields say.
    return PictorialGroupDto(
        groupId = groupId,
        totalNum = totalNum,
        algoTraceId = algoTraceId,
        algoId = algoId,
        developerId = developerId,
        supplier = supplier,
        mediaId = mediaId,
        mediaNameCn = mediaNameCn,
        mediaNameEn = mediaNameEn,
        mediaIconUrl = mediaIconUrl,
        pipeline = PipelineType.TYPE_CAROUSAL,
        channelId = channelId,
        channelType = channelType,
        subChannelId = subChannelId,
        subChannelType = subChannelType,
        title = title,
        contentUrl = contentUrl,
        anchor = anchor,
        extension = extension,
        collectionFlag = collectionFlag,
        collectionNum = collectionNum,
        disableSave = disableSave,
        opTime = System.currentTimeMillis(),
        startTime = 0L,
        endTime = Long.MAX_VALUE,
        createTime = System.currentTimeMillis(),
        imageList = imageList
    )
}

/**
 * True for any status other than 0: CONSUMING_STATE (2), READY_DEL_STATE (3), WAITING_DEL_STATE
 * (4), and also any code outside ConsumeState, such as 1 or -1.
 */
val BrightGroupInfo.isConsume: Boolean
    get() = status != BrightGroupInfo.ConsumeState.CONSUMING_NONE
