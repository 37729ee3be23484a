/*
 * Describes one advertising entry, with its effective times kept as strings.
 */
package com.dorbebex.pictorial.push

data class SlideScreenPushAdvertisingBody(
    val effectiveEndTime: String?,
    val effectiveStartTime: String?,
    val indexNum: Int?
)
