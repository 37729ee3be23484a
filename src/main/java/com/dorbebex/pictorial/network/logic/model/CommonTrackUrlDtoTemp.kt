/*
 * Holds optional impression and click tracking URLs, both null unless set.
 */
package com.dorbebex.pictorial.network.logic.model

import androidx.annotation.Keep

@Keep
data class CommonTrackUrlDtoTemp(
    val impTrackUrl: String? = null,
    val clickTrackUrl: String? = null
)
