/*
 * Holds a begin index and an ad frequency, both zero by default, plus optional pictorial groups.
 */
package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep

@Keep
data class GameAdDataDto(
    val beginIndex: Int = 0,
    val adFrequency: Int = 0,
    val gameAdPictorialList: List<PictorialGroupDtoTemp>? = null
)
