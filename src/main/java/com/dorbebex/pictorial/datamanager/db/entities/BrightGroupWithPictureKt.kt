/*
 * Converts a group together with its pictures, delegating the group to the BrightGroupInfo mappers
 * and each picture to the matching BrightPictureInfo mapper, with list order kept in every
 * direction.
 */
@file:JvmName("BrightGroupWithPictureKt")

package com.dorbebex.pictorial.datamanager.db.entities

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import unnamed.PictorialGroupData

fun BrightGroupWithPicture(picture: PictorialGroupWithPicture): BrightGroupWithPicture {
    return BrightGroupWithPicture(
        groupInfo = BrightGroupInfo(picture.groupInfo),
        pictureList = picture.pictureList.map { BrightPictureInfo(it) }
    )
}

/**
 * The group copy resets status to 0, as BrightGroupInfo.copy does, while each picture goes through
 * its own copy().
 */
fun BrightGroupWithPicture.deepCopy(): BrightGroupWithPicture {
    return BrightGroupWithPicture(
        groupInfo = groupInfo.copy(),
        pictureList = pictureList.map { it.copy() }
    )
}

/**
 * dropIndex -1 matches no index, so every picture is kept; with three pictures and dropIndex 1 the
 * result holds pictures 0 and 2, and an index past the end drops nothing.
 */
fun BrightGroupWithPicture.convertToPictorialGroupWithPicture(dropIndex: Int = -1): PictorialGroupWithPicture {
    return PictorialGroupWithPicture(
        groupInfo = groupInfo.convertToPictorialGroupInfo(),
        pictureList = pictureList.mapIndexedNotNull { index, info ->
            if (index != dropIndex) info.convertToPictureInfo() else null
        }
    )
}

fun BrightGroupWithPicture.convertToPictorialGroupData(): PictorialGroupData {
    return groupInfo.convertToPictorialGroupData(
        pictures = pictureList.map { it.convertToPictorialPictureData() }
    )
}

fun BrightGroupWithPicture.convertToPictorialGroupDto(): PictorialGroupDto {
    return groupInfo.convertToPictorialGroupDto(
        imageList = pictureList.map { it.convertToPictorialPictureDto() }
    )
}
