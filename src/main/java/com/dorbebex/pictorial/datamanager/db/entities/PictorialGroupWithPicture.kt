/*
 * Pairs a group record with its picture list and an optional, settable state record.
 */
package com.dorbebex.pictorial.datamanager.db.entities

import androidx.annotation.Keep

@Keep
data class PictorialGroupWithPicture(
    val groupInfo: PictorialGroupInfo,
    val pictureList : List<PictureInfo>,

    var stateInfo: PictorialStateInfo? = null,

)
