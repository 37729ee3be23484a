/*
 * Pairs an ad index with its ad data, which may be null.
 */
package com.dorbebex.pictorial.entities

import unnamed.AdData
import androidx.annotation.Keep

@Keep
data class AdDataWrapper(val adIndex: Int, val data: AdData?)
