/*
 * Optional extra fields for a JSON body; each defaults to null, so any subset can be built or
 * parsed.
 */
package com.dorbebex.pictorial.repository

import androidx.annotation.Keep

@Keep
data class ExtraJsonBody(
    val slotType: Int? = null,
    val materialId: String? = null,
    val pictorialAlgoTraceId: String? = null,
    val pictorialAlgoId: String? = null,
    val versionName: String? = null,
    /** The game group's rank in its row. */
    val seat: Int? = null,
    val author: String? = null,
    val authorIcon: String? = null
)
