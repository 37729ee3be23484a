/*
 * Holds six nullable integer ad-slot settings; @Keep stops shrinkers renaming or removing the
 * fields.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class DetailFlowAdSlotInfo(
    val beginIndex: Int?,
    val adFrequency: Int?,
    val configStatus: Int?,
    val openLaterAdFlag: Int?,
    val downloadPopWin: Int?,
    val openLaterDefault: Int?
)
