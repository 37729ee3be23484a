package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep

// 图组中的图片信息
@Keep
data class PictorialPictureDtoTemp(
    val imageId: String,
    val orderNum: Int,
    val picSize: String?,
    val pictures: String?,
    val previewFile: String?,
    val hashAlgorithm: String?,
    val hash: String?,
    val description: String?,
    val picResolution: String?,
)
