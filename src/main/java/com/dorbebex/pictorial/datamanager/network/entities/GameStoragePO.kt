/*
 * Holds game storage state as two integers and three lists, each defaulting to zero or empty, so
 * no-argument construction works.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class GameStoragePO(
    val startPitNum: Int = 0,
    val gap: Int = 0,
    val gamesConsumed: List<PictorialGroupStatePO> = listOf(),
    val gamesRecycled: List<PictorialGroupStatePO> = listOf(),
    val gamePictorials: List<PictorialGroupPO> = listOf(),
)
