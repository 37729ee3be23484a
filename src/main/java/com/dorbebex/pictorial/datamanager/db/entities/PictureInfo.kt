/*
 * Declares a picture record whose constructor passes all fifteen arguments, in the same order, to
 * BasePictureInfo. imageId, groupId, imageUrl, path and orderNum are required; the ten secondary,
 * hash, size and preview values default to null.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

/**
 * The parameters carry no val, so the class declares no properties of its own.
 */
@Keep
class PictureInfo(
    imageId: String,
    groupId: String,
    imageUrl: String,
    path: String,
    orderNum: Int,
    imageSecondaryUrl: String? = null,
    imageSecondaryLocalPath: String? = null,
    description: String? = null,
    picSize: String? = null,
    picResolution: String? = null,
    hash: String? = null,
    hashAlgorithm: String? = null,
    secondaryHash: String? = null,
    secondaryHashAlgorithm : String? = null,
    previewUrl : String? = null
): BasePictureInfo(
    imageId, groupId, imageUrl, path, orderNum, imageSecondaryUrl, imageSecondaryLocalPath, description, picSize, picResolution, hash, hashAlgorithm, secondaryHash, secondaryHashAlgorithm, previewUrl
)
