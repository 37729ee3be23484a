package com.dorbebex.pictorial.datamanager.network.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.PictorialPictureData

/**
 * Parcelable, so all nine fields must stay parcelable types.
 */
@Parcelize
data class PictorialPictureDto(
        val imageId: String,
        val orderNum: Int,
        val picSize: String?,
        val pictures: String?,
        val previewFile: String?,
        val hashAlgorithm: String?,
        val hash: String?,
        val description: String?,
        val picResolution: String?
) : Parcelable {

    /**
     * A null pictures becomes an empty string, and the local path always starts empty; picSize
     * and picResolution are not carried over.
     */
    fun toEntity() = PictorialPictureData(
            imageId,
            description,
            pictures ?: "",
            "",
            null,
            "",
            orderNum,
            hash,
            hashAlgorithm,
            previewFile
    )
}
