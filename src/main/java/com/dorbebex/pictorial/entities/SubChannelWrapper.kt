/*
 * Holds a group id, a nullable sub-channel id, a position and a hopeIndex that defaults to 0.
 */
package com.dorbebex.pictorial.entities

import androidx.annotation.Keep

@Keep
data class SubChannelWrapper(
    val groupId: String,
    val subChannelId: String?,
    val position: Int,
    val hopeIndex: Int = 0
)
