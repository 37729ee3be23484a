/*
 * Holds the ad-slot settings for tag pushes; callers must handle any field being null.
 */
package com.dorbebex.pictorial.push

data class PushTagAdSlotInfo(
    val groupId: String?,
    val adFrequency: Int?,
    val configStatus: Int?,
    val adNum: Int?,
    val beginIndex: Int?,
    val openLaterAdFlag: Int?,
    val downloadPopWin: Int?,
    val openLaterDefault: Int?,
)
