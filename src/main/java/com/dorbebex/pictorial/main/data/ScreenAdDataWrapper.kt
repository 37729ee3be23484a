/*
 * Holds the same pre-refresh list and position as the game wrapper, but takes the refresh
 * direction directly: calculateWrapper keeps the order only for DEFAULT and reverses it for any
 * other direction.
 */
package com.dorbebex.pictorial.main.data

import androidx.annotation.Keep
import unnamed.PictorialGroupData
import unnamed.RefreshDirection

@Keep
data class ScreenAdDataWrapper(
    // 当前组页面没有刷新前的pos
    val currentPosition: Int,
    // 当前组页面没有刷新前的List
    val currentList: List<PictorialGroupData>,
    // 刷新方向
    val refreshDirection: RefreshDirection,
    // 是否做过刷新操作 默认false 假如ui做过刷新 默认true
    val isReversed: Boolean = false
) {

    val calculateWrapper: ScreenAdDataWrapper
        get() = when (val calculateDirection = refreshDirection) {
            RefreshDirection.DEFAULT -> copy(
                isReversed = false
            )

            else -> {
                // 反转列表并把位置映射到反转后的列表
                val newList = currentList.reversed().toMutableList()
                // With 4 items, position 0 maps to 4 - 0 - 1 = 3, the same item's index after
                // reversal.
                copy(
                    currentPosition = newList.size - currentPosition - 1,
                    currentList = newList,
                    isReversed = true
                )
            }
        }

    fun getSubListByStartId(startId: String): List<PictorialGroupData> {
        val startPosition = currentList.indexOfFirst { it.id == startId }
        // A missing id returns currentList itself; otherwise a new list runs from the match to the
        // end.
        return if (startPosition == -1) currentList else currentList.subList(
            startPosition,
            currentList.size
        ).toMutableList()
    }

}
