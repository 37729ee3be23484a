/*
 * Holds the optional ad-slot settings for slide-screen pushes and their advertising bodies.
 */
package com.dorbebex.pictorial.push

data class PushSlideScreenAdSlotInfo(
    val groupId: String?,
    val adFrequency: Int?,
    val configStatus: Int?,
    val adNum: Int?,
    val advertisingBodies: List<SlideScreenPushAdvertisingBody>?
)
