/*
 * Holds a snapshot of the pictorial list with its position, slide direction, refresh direction and
 * flags for ad changes and inserted screen-lock ads.
 */
package com.dorbebex.pictorial.main.data

import unnamed.Direction
import androidx.annotation.Keep
import unnamed.PictorialGroupData
import unnamed.SlideDirection

@Keep
data class PictorialDataWrapper(
    val currentPosition: Int,
    val list: MutableList<PictorialGroupData>,
    val isLeftSlideIn: Boolean,
    val slideDirection: SlideDirection,
    val isTagAdChanged: Boolean = false,
    val isScreenLockAdChanged: Boolean = false,
    val refreshDirection: Direction = Direction.INIT,
    val insertScreenLockAdNum: Int = 0,
    val isReversed: Boolean = false,
    val isInit: Boolean = false,
    val subList: MutableList<PictorialGroupData> = mutableListOf(),
    val pictorialOffset: Int = 0,
    // 插入到前面的屏锁广告数量
    val leftInsetScreenLockSdNum: Int = 0,
) {

    //第一次进入的列表，如果用户不是从1开始滑，就需要除去1~index的显示
    fun getSubListByStartId(
        startId: String,
    ): MutableList<PictorialGroupData> {
        val subIndex = list.indexOfFirst {
            it.id == startId
        }
        // A missing startId returns list itself; otherwise a copy from the first match, e.g. a
        // match at index 2 of 6 items keeps 4.
        return if (subIndex == -1)
            list
        else
            list.subList(subIndex, list.size).toMutableList()
    }

    /**
     * Only the two ad flags count here; insertScreenLockAdNum does not affect the result.
     */
    fun isDataChanged(): Boolean {
        return isScreenLockAdChanged || isTagAdChanged
    }
}
