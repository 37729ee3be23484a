package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

/**
 * @ClassName:      BrightPictureInfo
 * @Description:    带数据 id 的图片信息
 */
@Keep
class BrightPictureInfo(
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
    secondaryHashAlgorithm: String? = null,
    previewUrl: String? = null,
    var dataId:Long = 0
) : BasePictureInfo(imageId, groupId, imageUrl, path, orderNum,
    imageSecondaryUrl,imageSecondaryLocalPath,description,picSize,picResolution,hash,hashAlgorithm,secondaryHash,secondaryHashAlgorithm,previewUrl){
}
