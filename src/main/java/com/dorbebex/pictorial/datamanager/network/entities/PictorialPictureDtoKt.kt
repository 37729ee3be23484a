/*
 * Copies each field of a PictorialPictureDtoTemp into a PictorialPictureDto unchanged; JvmName
 * fixes the class name that Java callers see.
 */
@file:JvmName("PictorialPictureDtoKt")

package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.network.logic.model.PictorialPictureDtoTemp

/**
 * Named arguments keep every field matched even if the constructor's parameter order changes.
 */
fun fromTempToPictorialPictureDto(temp: PictorialPictureDtoTemp) = PictorialPictureDto(
        imageId = temp.imageId,
        orderNum = temp.orderNum,
        picSize = temp.picSize,
        pictures = temp.pictures,
        previewFile = temp.previewFile,
        hashAlgorithm = temp.hashAlgorithm,
        hash = temp.hash,
        description = temp.description,
        picResolution = temp.picResolution
)
