/*
 * Holds four nullable integer ad flags; @Keep stops shrinkers from renaming them.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class DetailAdInfo(
    val displayDetailAd: Int?,
    val openLaterAdFlag: Int?,
    val downloadPopWin: Int?,
    val openLaterDefault: Int?
)
