package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

/**
 * Pairs a group with its picture rows.
 */
@Keep
data class BrightGroupWithPicture(
    val groupInfo: BrightGroupInfo,
    val pictureList: List<BrightPictureInfo> // The picture list in group
)
