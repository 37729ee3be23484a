/*
 * Groups optional extra response data: game ad settings, two integer user flags and topics.
 */
package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep

@Keep
data class ExtDataDto(
    val gameAdData: GameAdDataDto? = null,
    val isHighlyActiveUser: Int? = null,
    val isFirstSwipeUser: Int? = null,
    val topics: List<TopicDto>? = null
)
