@file:JvmName("PictorialGroupWithPictureKt")

package com.dorbebex.pictorial.datamanager.db.entities

/**
 * Returns null for a group with no pictures. Otherwise only the first picture is used, with the
 * group's channelId.
 */
fun PictorialGroupWithPicture.convertToBrightData() : BrightData? {
    if (pictureList.isEmpty()) return null
    val info = pictureList.first()
    return BrightData(
        groupId = groupInfo.groupId,
        imageId = info.imageId,
        path = info.path,
        title = groupInfo.title,
        channelId = groupInfo.channelId
    )
}

/**
 * The capture of the group's front picture (its first file, or the secondary one for the inner
 * screen), decoded from where it is stored; null when it isn't there.
 */
fun PictorialGroupWithPicture.renderBitmap(isFirstPic: Boolean): android.graphics.Bitmap? {
    val front = pictureList.firstOrNull() ?: return null
    val path = (if (isFirstPic) front.path else front.imageSecondaryLocalPath)?.takeIf { it.isNotEmpty() } ?: return null
    return android.graphics.BitmapFactory.decodeFile(path)
}
