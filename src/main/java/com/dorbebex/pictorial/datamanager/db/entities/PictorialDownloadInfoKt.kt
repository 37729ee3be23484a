/*
 * Gives download records a short log string that leaves out the address, file name and hash.
 */
@file:JvmName("PictorialDownloadInfoKt")

package com.dorbebex.pictorial.datamanager.db.entities

fun PictorialDownloadInfo.toQuMinString(): String {
    return "PictorialDownloadInfo(imageId=$imageId, isSecondaryImage=$isSecondaryImage, fileType=$fileType)"
}
