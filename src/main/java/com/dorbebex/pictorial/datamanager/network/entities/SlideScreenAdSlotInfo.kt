/*
 * Carries one slide-screen ad slot's settings as nullable fields, so any may be absent; the start
 * and end times stay unparsed strings.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class SlideScreenAdSlotInfo(
    val adFrequency: Int?,
    val adNum: Int?,
    val beginIndex: Int?,
    val configStatus: Int?,
    val effectiveEndTime: String?,
    val effectiveStartTime: String?,
    val groupId: String?,
    val indexNum: Int?,
    val openLaterAdFlag: Int?
)
