/*
 * Holds a group's pre-refresh page list and position and derives a refresh-ready copy:
 * calculateDirection maps the slide to RIGHT or LEFT, and calculateWrapper reverses the list for
 * LEFT and remaps the position.
 */
package com.dorbebex.pictorial.main.data

import androidx.annotation.Keep
import unnamed.PictorialGroupData
import unnamed.RefreshDirection
import unnamed.SlideDirection

@Keep
data class PictorialGameDataWrapper(
    // 当前组页面没有刷新前的pos
    val currentPosition: Int,
    // 当前组页面没有刷新前的List
    val list: List<PictorialGroupData>,
    // 是否是从组最左侧进入ui
    val isLeftSlideIn: Boolean,

    // 滑动方向
    val slideDirection: SlideDirection,
    // 是否做过刷新操作 默认false 假如ui做过刷新 默认true
    val isReversed: Boolean = false,

    val insertGameAdNum: Int = 0,
    val leftInsetGameAdNum: Int = 0,
    val isGameAdChanged: Boolean = false,
    val isOperationGameChanged: Boolean = false
) {

    val calculateDirection: RefreshDirection
        get() = when (slideDirection) {
            // With no slide, entering from the group's left edge refreshes RIGHT, otherwise LEFT.
            SlideDirection.None -> {
                if (isLeftSlideIn) {
                    RefreshDirection.RIGHT
                } else {
                    RefreshDirection.LEFT
                }
            }

            SlideDirection.SlideDirectionStart, SlideDirection.Start, SlideDirection.Forward -> RefreshDirection.RIGHT
            SlideDirection.SlideDirectionEnd, SlideDirection.End, SlideDirection.Back, SlideDirection.Backward -> RefreshDirection.LEFT
        }

    /**
     * Only RIGHT keeps the order; LEFT reverses the list.
     */
    val calculateWrapper: PictorialGameDataWrapper
        get() = when (val calculateDirection = calculateDirection) {
            RefreshDirection.RIGHT -> copy(
                isReversed = false
            )

            else -> {
                // 反转列表并把位置映射到反转后的列表
                val newList = list.reversed().toMutableList()
                // Mirrors the index into the reversed list: with 5 items, position 1 becomes 5 - 1
                // - 1 = 3, which holds the same item.
                copy(
                    currentPosition = newList.size - currentPosition - 1,
                    list = newList,
                    isReversed = true
                )
            }
        }

    fun getSubListByStartId(startId: String): List<PictorialGroupData> {
        val startPosition = list.indexOfFirst { it.id == startId }
        // An unknown id returns the whole list itself; a match returns a new mutable copy from
        // that item to the end, the match included.
        return if (startPosition == -1) list else list.subList(startPosition, list.size)
            .toMutableList()
    }

}
