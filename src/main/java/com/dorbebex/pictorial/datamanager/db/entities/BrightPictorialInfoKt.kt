/*
 * Builds a BrightPictorialInfo from a PictorialInfo by copying fields one by one under the same
 * names. The JvmName annotation gives Java callers a fixed facade class name for this function.
 */
@file:JvmName("BrightPictorialInfoKt")

package com.dorbebex.pictorial.datamanager.db.entities

/**
 * When loadFromNetwork is true, both local image paths become null and are not copied. Fields not
 * listed here take their defaults: vibrantColor is Color.BLACK, collectionNum and dataId are 0,
 * and supplierName and supplierAvatarUrl are null.
 */
fun BrightPictorialInfo(
    it: PictorialInfo,
    loadFromNetwork: Boolean = false
) = BrightPictorialInfo(
    id = it.id,
    imageUrl = it.imageUrl,
    imageSecondaryUrl = it.imageSecondaryUrl,
    title = it.title,
    picSize = it.picSize,
    description = it.description,
    anchor = it.anchor,
    contentUrl = it.contentUrl,
    imageLocalPath = if (loadFromNetwork) null else it.imageLocalPath,
    imageSecondaryLocalPath = if (loadFromNetwork) null else it.imageSecondaryLocalPath,
    supplier = it.supplier,
    channelType = it.channelType,
    channelId = it.channelId,
    previewImageUrl = it.previewImageUrl,
    hashAlgorithm = it.hashAlgorithm,
    hash = it.hash,
    extension = it.extension,
    picResolution = it.picResolution,
    developerId = it.developerId,
    opTime = it.opTime,
    dataIndex = it.dataIndex,
    isCollected = it.isCollected,
    collectTime = it.collectTime,
    isLocked = it.isLocked,
    lockTime = it.lockTime,
    isCustom = it.isCustom,
    isHidden = it.isHidden,
    isPreset = it.isPreset,
    collectionFlag = it.collectionFlag,
    startTime = it.startTime,
    endTime = it.endTime,
    mediaId = it.mediaId,
    mediaNameCn = it.mediaNameCn,
    mediaNameEn = it.mediaNameEn,
    mediaIconUrl = it.mediaIconUrl,
)
