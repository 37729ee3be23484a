/*
 * Holds impression and click tracking URLs, either of which may be null.
 */
package com.dorbebex.pictorial.entities

import androidx.annotation.Keep

@Keep
data class CommonTrackUrl(val impTrackUrl: String?, val clickTrackUrl: String?)
