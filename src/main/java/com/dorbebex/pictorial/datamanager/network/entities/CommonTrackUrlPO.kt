/*
 * Plain holder of impTrackUrl and clickTrackUrl, both null by default, without Parcelable support.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class CommonTrackUrlPO(val impTrackUrl: String? = null,
                            val clickTrackUrl: String? = null)
