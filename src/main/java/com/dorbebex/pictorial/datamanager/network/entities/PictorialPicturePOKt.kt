/*
 * Maps between picture models: two mappers build a PictorialPicturePO from a server DTO plus
 * caller-supplied local paths and secondary data, and toVO turns that record into
 * PictorialPictureData.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import com.dorbebex.pictorial.network.logic.model.PictorialPictureDtoTemp
import unnamed.PictorialPictureData

/**
 * Arguments are positional, so order must match the constructor; the secondaryUrl parameter
 * shadows any receiver property, and path becomes localPath.
 */
fun PictorialPictureDto.toOperationPicturePO(
    path: String, secondaryUrl: String?, secondaryPath: String?,
    secondaryHashAlgorithm: String?, secondaryHash: String?
): PictorialPicturePO {
    return PictorialPicturePO(
        imageId, orderNum, picSize, pictures, secondaryUrl, previewFile, hashAlgorithm,
        hash, description, picResolution,
        path, secondaryHashAlgorithm, secondaryHash, secondaryPath
    )
}

/**
 * Same mapping for PictorialPictureDtoTemp; change both mappers together when fields change.
 */
fun PictorialPictureDtoTemp.toPictorialPicturePO(
    path: String, secondaryUrl: String?, secondaryPath: String?,
    secondaryHashAlgorithm: String?, secondaryHash: String?
): PictorialPicturePO {
    return PictorialPicturePO(
        imageId, orderNum, picSize, pictures, secondaryUrl, previewFile, hashAlgorithm,
        hash, description, picResolution,
        path, secondaryHashAlgorithm, secondaryHash, secondaryPath
    )
}

/**
 * Positional too: localPath goes fourth, orderNum seventh.
 */
fun PictorialPicturePO.toVO(): PictorialPictureData {
    // A missing pictures value becomes an empty imageUrl; picSize, picResolution and the
    // secondary hash fields are dropped.
    return PictorialPictureData(
        imageId, description, pictures ?: "", localPath, secondaryUrl, secondaryLocalPath,
        orderNum, hash, hashAlgorithm, previewFile
    )
}
