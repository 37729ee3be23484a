package com.dorbebex.pictorial.datamanager.db.entities

//添加图片/相册时的中间数据实体
open class BasePictureInfo(
    val imageId: String,
    val groupId: String,
    val imageUrl: String,
    var path: String,
    val orderNum: Int,
    val imageSecondaryUrl: String? = null,
    var imageSecondaryLocalPath: String? = null,
    val description: String? = null,
    val picSize: String? = null,
    val picResolution: String? = null,
    val hash: String? = null,
    val hashAlgorithm: String? = null,
    val secondaryHash: String? = null,
    val secondaryHashAlgorithm: String? = null,
    val previewUrl: String? = null//图片的gif清晰度预览图地址，当图片格式为gif时有效
)
