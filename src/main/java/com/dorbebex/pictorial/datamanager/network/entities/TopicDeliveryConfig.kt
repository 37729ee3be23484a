package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * @param swipeStrategy 上滑投放策略
 * @param brightStrategy 亮屏投放策略
 * @param showOnFirstSwipe 是否在首次上滑时显示，1表示显示
 */
@Keep
data class TopicDeliveryConfig(
    val swipeStrategy: Map<String, Int>?,
    val brightStrategy: Map<String, Int>?,
    val showOnFirstSwipe: Int?
) {
    /**
     * Only the exact value 1 enables first-swipe display; null, 0 or any other value returns
     * false.
     */
    fun isTopicShowOnFirstSlot(): Boolean {
        return showOnFirstSwipe == 1
    }
}
