package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * The stored state of an operation group: consumed (1) or recycled (2), kept until the group's
 * end time.
 */
@Keep
data class OperationGroupStatePO(
    val groupId: String,
    val state: Int,
    val endTime: Long
)
