/*
 * Pairs a group id with its state and end time; rows default to INITIAL, endTime 0.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class PictorialGroupStatePO(
    val groupId: String,
    val state: PictorialGroupState = PictorialGroupState.INITIAL,
    val endTime: Long = 0
)
