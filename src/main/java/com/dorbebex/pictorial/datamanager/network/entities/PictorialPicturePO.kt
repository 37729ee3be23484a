/*
 * Holds one picture's data as an immutable record: primary and secondary source URLs, hashes,
 * algorithms and local paths, where only imageId, orderNum and localPath are non-null.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class PictorialPicturePO(
    val imageId: String,
    val orderNum: Int,
    val picSize: String?,
    val pictures: String?,
    val secondaryUrl: String?,
    val previewFile: String?,
    val hashAlgorithm: String?,
    val hash: String?,
    val description: String?,
    val picResolution: String?,
    val localPath: String,
    val secondaryHashAlgorithm: String?,
    val secondaryHash: String?,
    val secondaryLocalPath: String?,
)
