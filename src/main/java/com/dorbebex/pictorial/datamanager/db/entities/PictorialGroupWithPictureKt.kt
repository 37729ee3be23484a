@file:JvmName("PictorialGroupWithPictureKt")

package com.dorbebex.pictorial.datamanager.db.entities

/**
 * Returns null for a group with no pictures. Otherwise only the first picture is used, channelId
 * serves as the tag, and width, height and index are fixed at 0.
 */
fun PictorialGroupWithPicture.convertToBrightData() : BrightData? {
    if (pictureList.isEmpty()) return null
    val info = pictureList.first()
    return BrightData(
        groupId = groupInfo.groupId,
        imageId = info.imageId,
        imageUrl = info.path,
        title = groupInfo.title,
        tag = groupInfo.channelId,
        width = 0, height = 0, index = 0
    )
}
