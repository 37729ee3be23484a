/*
 * Wraps a PictorialDownloadInfo with optional supplier, preset, magazine and local-path values for
 * handling a download. It can be built from an existing PictorialDownloadInfo or from that type's
 * seven separate fields. The companion from() unpacks the given info and passes its fields to the
 * secondary constructor. That constructor then builds a new PictorialDownloadInfo from them.
 */
package com.dorbebex.pictorial.datamanager.db.entities

data class HandleDownloadInfo(
    val downloadInfo: PictorialDownloadInfo,
    var supplier: String? = null,
    var isPreset: Boolean? = null,
    var isMagazine: Boolean? = null,
    var localPath: String? = null
) {
    /**
     * Builds the PictorialDownloadInfo from the seven download fields, in this order. The four
     * optional extras default to null.
     */
    constructor(
        imageId: String, downloadUrl: String, fileName: String,
        hashAlgorithm: String?, hash: String?, isSecondaryImage: Boolean,
        fileType: Int,
        supplier: String? = null, isPreset: Boolean? = null, isMagazine: Boolean? = null, localPath: String? = null
    ) : this(
        PictorialDownloadInfo(
            imageId, downloadUrl, fileName, hashAlgorithm, hash,
            isSecondaryImage, fileType
        ),
        supplier, isPreset, isMagazine, localPath
    )
    companion object {
        // @JvmOverloads creates Java overloads, so Java callers can leave out the trailing
        // nullable extras.
        @JvmOverloads
        fun from(
            downloadInfo: PictorialDownloadInfo,
            supplier: String? = null,
            isPreset: Boolean? = null,
            isMagazine: Boolean? = null,
            localPath: String? = null
        ): HandleDownloadInfo = HandleDownloadInfo(
            downloadInfo.imageId, downloadInfo.downloadUrl, downloadInfo.fileName, downloadInfo.hashAlgorithm,
            downloadInfo.hash, downloadInfo.isSecondaryImage, downloadInfo.fileType, supplier,
            isPreset, isMagazine, localPath
        )
    }
}
