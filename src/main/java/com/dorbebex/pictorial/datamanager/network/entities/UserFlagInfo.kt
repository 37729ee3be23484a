package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * 描述用户类型标识
 * @param isHighlyActiveUser 是否高活跃
 * @param isGameUser 是否是游戏用户
 * @param isFirstSwipeUser 是否首浏用户
 * @param isSilenceUser 是否沉默用户
 */
@Keep
data class UserFlagInfo(
    val isHighlyActiveUser: Int?,
    val isGameUser: Int?,
    val isFirstSwipeUser: Int?,
    val isSilenceUser:Int?
)
