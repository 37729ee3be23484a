/*
 * Maps a network group to its stored form and maps that stored form back to the screen model.
 * toPictorialGroupPO copies most fields one to one, but it takes the pictures as an argument that
 * the caller has already converted, and it fills a missing operation time. toVO goes the other way
 * and reads back only what the stored row keeps. A group therefore reaches the screens either
 * through PictorialGroupDto.toEntity or by being stored and then passed through toVO, and the two
 * paths leave different fields empty.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.entities.PictorialGroupTag
import unnamed.PictorialGroupData

/**
 * The group's own imageList is ignored here; the stored pictures are exactly the list the caller
 * passes. ts is read once per call and is used only when opTime is 0.
 */
internal fun PictorialGroupDto.toPictorialGroupPO(
    imageList: List<PictorialPicturePO>,
    ts: Long = System.currentTimeMillis()
): PictorialGroupPO {
    // index, isRefreshAd, topicInfo and isGameUser are not copied, so none of them survive
    // storage. A null slotType is stored as gameSlotType 0.
    return PictorialGroupPO(
        groupId = this.groupId,
        totalNum = this.totalNum,
        algoTraceId = this.algoTraceId,
        algoId = this.algoId,
        developerId = this.developerId,
        supplier = this.supplier,
        mediaId = this.mediaId,
        mediaNameCn = this.mediaNameCn,
        mediaNameEn = this.mediaNameEn,
        mediaIconUrl = this.mediaIconUrl,
        pipeline = this.pipeline,
        channelId = this.channelId,
        channelType = this.channelType,
        subChannelId = this.subChannelId,
        subChannelType = this.subChannelType,
        title = this.title,
        contentUrl = this.contentUrl,
        anchor = this.anchor,
        extension = this.extension,
        collectionFlag = this.collectionFlag,
        collectionNum = this.collectionNum,
        disableSave = this.disableSave,
        opTime = if (0L == this.opTime) {
            // An opTime of 0 counts as missing and takes the call's time instead. For example,
            // with opTime 0 and ts 5000 the row stores 5000. opTimeStr is copied unchanged, so the
            // string may not match the filled-in number.
            ts
        } else {
            // Any non-zero opTime is kept as it is, including a negative one; for example, 1200
            // stays 1200.
            this.opTime
        },
        opTimeStr = this.opTimeStr,
        endTime = this.endTime,
        endTimeStr = this.endTimeStr,
        startTime = this.startTime,
        startTimeStr = this.startTimeStr,
        imageList = imageList,
        pitNum = this.pitNum,
        createTime = this.createTime,
        source = this.source,
        gamePackageName = this.gamePackageName,
        gameSlotType = this.slotType ?: 0,
        gameInfo = this.gameInfo?.run { toGameInfoPO() },
        contentTags = this.contentTags,
        operationTags = this.operationTags,
        sensitiveTags = this.sensitiveTags,
        collectionId = this.collectionId,
        collectionName = this.collectionName,
        collectionDescription = this.collectionDescription,
        collectionViewCount = this.collectionViewCount,
        collectionContentCount = this.collectionContentCount,
        collectionPreviewUrl = this.collectionPreviewUrl
    )
}

/**
 * Builds the screen model from a stored row. Because the row has no topicInfo, nothing is set for
 * it here.
 */
internal fun PictorialGroupPO.toVO(): PictorialGroupData {
    // Unlike toEntity, this leaves publishTime, startTime, endTime and linkText null, sets
    // sortOrder to 0 and does not pass favorType. A screen that needs those values gets them only
    // from a group built straight from the network. gameSlotType returns as viewType, and every
    // stored picture is mapped through its own toVO.
    return PictorialGroupData(
        subtitle = null, media = this.mediaNameCn, shareUrl = null, jumpUrl = this.contentUrl, publishTime = null, sortOrder = 0,
        author = this.mediaNameCn, authorIcon = this.mediaIconUrl, summary = null, ext1 = null, ext2 = null, ext3 = null,
        startTime = null, endTime = null, linkText = null,
        id = this.groupId,
        title = this.title ?: "",
        description = this.anchor,
        linkUrl = this.contentUrl,
        source = this.supplier,
        mediaId = this.mediaId,
        channelName = this.mediaNameCn,
        mediaNameEn = this.mediaNameEn,
        coverUrl = this.mediaIconUrl,
        channelType = this.channelType,
        channelId = this.channelId,
        subChannel = this.subChannelId,
        subChannelType = this.subChannelType,
        developerId = this.developerId,
        collectionFlag = this.collectionFlag,
        collectionNum = this.collectionNum,
        algoTraceId = this.algoTraceId,
        algoId = this.algoId,
        cantSavePicToAlbum = this.disableSave,
        pictures = this.imageList.map { it.toVO() },
        position = this.pitNum,
        sourceType = this.source,
        groupTag = PictorialGroupTag(
            contentTags = this.contentTags,
            operationTags = this.operationTags,
            sensitiveTags = this.sensitiveTags
        ),
        viewType = this.gameSlotType,
        gameInfo = this.gameInfo?.run { this.toVo() },
        gamePackageName = this.gamePackageName,
        collectionId = this.collectionId,
        collectionName = this.collectionName,
        collectionDescription = this.collectionDescription,
        collectionViewCount = this.collectionViewCount,
        collectionContentCount = this.collectionContentCount,
        collectionPreviewUrl = this.collectionPreviewUrl
    )
}
