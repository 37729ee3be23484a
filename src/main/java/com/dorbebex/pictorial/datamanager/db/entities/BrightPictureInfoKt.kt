/*
 * Converts between BrightPictureInfo and the other picture data classes by copying fields into
 * each target's constructor. A BrightPictureInfo made from a PictureInfo, or by copy(), gets the
 * default dataId of 0, because none of these calls passes dataId.
 */
@file:JvmName("BrightPictureInfoKt")

package com.dorbebex.pictorial.datamanager.db.entities

import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import unnamed.PictorialPictureData

/**
 * @ClassName:      BrightPictureInfoKt
 * @Description:    BrightPictureInfo 与其他图片数据类之间的转换
 */
fun BrightPictureInfo(pictureInfo: PictureInfo): BrightPictureInfo {
    // The arguments are positional, so their order must match the BrightPictureInfo constructor's
    // parameter list.
    return BrightPictureInfo(
        pictureInfo.imageId,
        pictureInfo.groupId,
        pictureInfo.imageUrl,
        pictureInfo.path,
        pictureInfo.orderNum,
        pictureInfo.imageSecondaryUrl,
        pictureInfo.imageSecondaryLocalPath,
        pictureInfo.description,
        pictureInfo.picSize,
        pictureInfo.picResolution,
        pictureInfo.hash,
        pictureInfo.hashAlgorithm,
        pictureInfo.secondaryHash,
        pictureInfo.secondaryHashAlgorithm,
        pictureInfo.previewUrl,
    )
}

/**
 * dataId is dropped here, and only the fields shared with the base class are carried over.
 */
fun BrightPictureInfo.convertToPictureInfo(): PictureInfo {
    return PictureInfo(
        imageId,
        groupId,
        imageUrl,
        path,
        orderNum,
        imageSecondaryUrl,
        imageSecondaryLocalPath,
        description,
        picSize,
        picResolution,
        hash,
        hashAlgorithm,
        secondaryHash,
        secondaryHashAlgorithm,
        previewUrl
    )
}

/**
 * Only ten fields are passed, so groupId, picSize, picResolution and the secondary hash fields are
 * left out. description goes second, unlike in the source class.
 */
fun BrightPictureInfo.convertToPictorialPictureData(): PictorialPictureData {
    return PictorialPictureData(
        imageId,
        description,
        imageUrl,
        path,
        imageSecondaryUrl,
        imageSecondaryLocalPath,
        orderNum,
        hash,
        hashAlgorithm,
        previewUrl
    )
}

/**
 * Named arguments are used here. pictures is always null and previewUrl is mapped to previewFile,
 * while groupId, imageUrl, path and the secondary fields are not passed.
 */
fun BrightPictureInfo.convertToPictorialPictureDto(): PictorialPictureDto {
    return PictorialPictureDto(
        imageId = imageId,
        orderNum = orderNum,
        picSize = picSize,
        pictures = null,
        previewFile = previewUrl,
        hashAlgorithm = hashAlgorithm,
        hash = hash,
        description = description,
        picResolution = picResolution
    )
}
/**
 * The base fields are copied but dataId resets to 0, so a caller that needs the id must set it
 * again on the copy.
 */
fun BrightPictureInfo.copy(): BrightPictureInfo {
    return BrightPictureInfo(
        imageId,
        groupId,
        imageUrl,
        path,
        orderNum,
        imageSecondaryUrl,
        imageSecondaryLocalPath,
        description,
        picSize,
        picResolution,
        hash,
        hashAlgorithm,
        secondaryHash,
        secondaryHashAlgorithm,
        previewUrl
    )
}
