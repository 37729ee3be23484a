/*
 * Holds nullable first-swipe ad slot settings and reduces the time window and postpone flag to
 * booleans.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class FirstSwipeAdSlotInfo(
    val configStatus: Int?, // 是否启用滑动开始广告配置
    val postpone: Int?,// 是否需要延迟处理，1 表示延迟
    val postponePit: Int?,// 延迟处理的位置
    val adFrequency: Int?,// 广告滑动间隔
    val adNum: Int?,// 可展示广告次数
    val effectiveStartTime : Long?,// 生效开始时间时间戳
    val effectiveEndTime : Long?,// 生效结束时间时间戳
) {

    fun isEffective(): Boolean {
        // A null bound means never effective; both ends are inclusive, so start 1000, end 2000 and
        // now 2000 gives true.
        if (effectiveStartTime != null && effectiveEndTime != null) {
            val currentTimeMillis = System.currentTimeMillis()
            return (currentTimeMillis in effectiveStartTime..effectiveEndTime)
        }
        return false
    }

    fun isPostpone(): Boolean {
        if (postpone != null) {
            // Only 1 means postpone; null or any other value gives false.
            return postpone == 1
        }
        return false
    }
}
