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
