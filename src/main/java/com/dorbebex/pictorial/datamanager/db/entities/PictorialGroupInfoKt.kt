/*
 * Builds a group record from a network group DTO through a factory function named like the class,
 * so callers can write PictorialGroupInfo(dto). The fields the DTO carries are copied across, and
 * every other field keeps the class default.
 */
@file:JvmName("PictorialGroupInfoKt")

package com.dorbebex.pictorial.datamanager.db.entities

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.entities.PictorialGroupTag

/**
 * A null DTO title becomes an empty string, and null view or content counts become 0L. The three
 * tag lists are always wrapped in a new PictorialGroupTag, so tag is never null here. dataIndex,
 * lockTime, insertTime, isCustom, isPreset, isHidden and vibrantColor are not copied, so they take
 * the defaults, for example insertTime 0 and vibrantColor black. adData stays null.
 */
fun PictorialGroupInfo(groupDto: PictorialGroupDto) =
    PictorialGroupInfo(
        groupId = groupDto.groupId,
        totalNum = groupDto.totalNum,
        title = groupDto.title ?: "",
        contentUrl = groupDto.contentUrl,
        anchor = groupDto.anchor,
        supplier = groupDto.supplier,
        channelType = groupDto.channelType,
        channelId = groupDto.channelId,
        subChannelType = groupDto.subChannelType,
        subChannelId = groupDto.subChannelId,
        extension = groupDto.extension,
        developerId = groupDto.developerId,
        opTime = groupDto.opTime,
        collectionFlag = groupDto.collectionFlag,
        collectionNum = groupDto.collectionNum,
        endTime = groupDto.endTime,
        endTimeStr = groupDto.endTimeStr,
        mediaNameCn = groupDto.mediaNameCn,
        mediaNameEn = groupDto.mediaNameEn,
        mediaId = groupDto.mediaId,
        mediaIconUrl = groupDto.mediaIconUrl,
        startTime = groupDto.startTime,
        startTimeStr = groupDto.startTimeStr,
        algoId = groupDto.algoId,
        algoTraceId = groupDto.algoTraceId,
        disableSave = groupDto.disableSave,
        tag = PictorialGroupTag(
            contentTags = groupDto.contentTags,
            operationTags = groupDto.operationTags,
            sensitiveTags = groupDto.sensitiveTags
        ),
        gamePackageName = groupDto.gamePackageName,
        collectionId = groupDto.collectionId,
        collectionName = groupDto.collectionName,
        collectionDescription = groupDto.collectionDescription,
        collectionViewCount = groupDto.collectionViewCount ?: 0L,
        collectionContentCount = groupDto.collectionContentCount ?: 0L,
        collectionPreviewUrl = groupDto.collectionPreviewUrl,
        source = groupDto.source,
    )
