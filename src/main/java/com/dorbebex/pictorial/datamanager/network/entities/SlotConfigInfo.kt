/*
 * Holds one ad slot configuration from the network, with nullable lists of layered slot entries
 * for each ad kind. Helpers decide whether the config is active (status 0) and whether it is a
 * screen-lock (type 1) or tag (type 2) config with at least one layer. The sorting helpers order
 * screen-lock layers by indexNum, treating a null index as 0.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class SlotConfigInfo(
    // 1 : 屏保广告，2 tag广告
    val slotType: Int,
    val adFrequency: Int?,
    val adNum: Int?,
    // 配置状态 (0:生效)
    val configStatus: Int?,
    // 锁屏/tag广告组合ID
    val groupId: String?,
    // 这个配置有多层
    val slideScreenAdSlot: List<SlideScreenAdSlotInfo>?,
    // 这个配置有多层
    val tagAdSlot: List<TagAdSlotInfo>?,
    // 模块外露的广告 点赞 收藏 追踪
    val detailAd: DetailAdInfo?,
    // 模块内的广告 点赞 收藏 追踪
    val detailFlowAdSlot: List<DetailFlowAdSlotInfo>?,
    // 详情页展示的文字广告
    val detailTextAdDto: DetailTextAdInfo?,
    // 首滑广告配置 集合
    val firstSwipeAdConfigList: List<FirstSwipeAdSlotInfo>? = null,
    val topicBigPicAdConfigList: List<DetailFlowAdSlotInfo>? = null
) {
    /**
     * A null configStatus counts as inactive, not active.
     */
    fun isAvailableStatus(): Boolean = configStatus == 0

    /**
     * 按照层级排序后获取第一个屏保广告配置
     */
    fun getSlideScreenAdSlot_2(): SlideScreenAdSlotInfo? {
        if (!slideScreenAdSlot.isNullOrEmpty()) {
            // sortedBy is stable, so entries with equal indexNum keep their list order; a null
            // indexNum counts as 0 and ties with layer 0.
            return slideScreenAdSlot.sortedBy { it.indexNum ?: 0 }.firstOrNull()
        }
        return null
    }

    /**
     * 检查当前广告配置是否可用
     * 有配置层
     */
    val screenLockAdConfigIsValid: Boolean
        get() = !slideScreenAdSlot.isNullOrEmpty()

    // 按层级排序，每个层级只保留一个
    val sortScreenLockAdConfigList: List<SlideScreenAdSlotInfo>
        get() = slideScreenAdSlot?.sortedBy { it.indexNum ?: 0 }?.distinctBy { it.indexNum ?: 0 }
            ?: emptyList()

    /**
     * Checks only for tag layers and ignores slotType, unlike isTagAdConfig.
     */
    val tagTaConfigIssValid: Boolean
        get() = !tagAdSlot.isNullOrEmpty()

    /**
     * Both parts must hold: a type-1 config with a null or empty layer list returns false.
     */
    fun isScreenLockAdConfig(): Boolean {
        // 1 : 屏保广告
        return this.slotType == 1 && !slideScreenAdSlot.isNullOrEmpty()
    }

    fun isTagAdConfig(): Boolean {
        // 2 : tag广告
        return this.slotType == 2 && !tagAdSlot.isNullOrEmpty()
    }

    companion object DialogConfig {
        const val DIALOG_CONFIG_CREATE = 1
    }
}
