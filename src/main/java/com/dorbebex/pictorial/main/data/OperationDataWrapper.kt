/*
 * Holds the state of one list refresh: the current position, the current and new lists, and the
 * direction and change flags. getCalculateWrapper resolves the direction through
 * getCalculateDirection. Unless that direction is RIGHT, it returns a copy whose current list is
 * reversed and whose position is mirrored, so later code can handle a refresh in one direction.
 */
package com.dorbebex.pictorial.main.data

import unnamed.Direction
import androidx.annotation.Keep
import unnamed.PictorialGroupData

@Keep
data class OperationDataWrapper(
    val currentPosition:Int,
    val currentList: MutableList<PictorialGroupData>,
    val newList: MutableList<PictorialGroupData>,
    val refreshDirection: Direction,
    val isLeftSlideIn: Boolean,
    val insertNum: Int = 0,
    val isReversed: Boolean = false,
    val isInit: Boolean = false,
    val isGameAdChanged: Boolean = false,
    val currentId: String = "",
) {
    /**
     * DEFAULT is resolved from isLeftSlideIn: a left slide-in gives RIGHT, otherwise LEFT. Any
     * other direction is returned unchanged.
     */
    fun getCalculateDirection(): Direction {
        return when (refreshDirection) {
            Direction.DEFAULT -> {
                if (isLeftSlideIn)
                    Direction.RIGHT
                else
                    Direction.LEFT
            }

            else -> {
                refreshDirection
            }
        }
    }

    fun getCalculateWrapper(): OperationDataWrapper {
        return when (getCalculateDirection()) {
            Direction.RIGHT -> {
                return copy(
                    isReversed = false
                )
            }

            else -> {
                // 反转列表，并把当前位置映射到反转后的列表
                val newCurrentList = currentList.toMutableList()
                // A fresh copy is reversed, so the caller's currentList keeps its order; newList
                // is carried over unreversed.
                newCurrentList.reverse()
                // Mirrors the index onto the reversed list, e.g. with 5 items, position 1 becomes
                // 5 - 1 - 1 = 3, the same element.
                val newPosition = newCurrentList.size - currentPosition - 1
                copy(
                    currentPosition = newPosition,
                    currentList = newCurrentList,
                    isReversed = true
                )
            }
        }
    }

    //第一次进入的列表，如果用户不是从1开始滑，就需要除去1~index的显示
    fun getSubListByStartId(
        startId: String,
    ): MutableList<PictorialGroupData> {
        val subIndex = currentList.indexOfFirst {
            it.id == startId
        }
        // With no item matching startId, the list itself is returned, not a copy; otherwise a new
        // list runs from the first match to the end.
        return if (subIndex == -1)
            currentList
        else
            currentList.subList(subIndex, currentList.size).toMutableList()
    }

    /**
     * True when at least one item was inserted or the game ad flag is set.
     */
    fun isDataChanged(): Boolean {
        return insertNum > 0 || isGameAdChanged
    }
}
