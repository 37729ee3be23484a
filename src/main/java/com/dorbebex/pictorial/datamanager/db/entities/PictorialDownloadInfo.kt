/*
 * Holds one image's download address, target file name, optional hash details and a settable file
 * type.
 */
package com.dorbebex.pictorial.datamanager.db.entities

data class PictorialDownloadInfo(
    val imageId: String,
    val downloadUrl: String,
    val fileName: String,
    val hashAlgorithm: String?,
    val hash: String?,
    val isSecondaryImage: Boolean,
    var fileType: Int
)
