/*
 * Bundles paging, channel filters and recommendation flags for a tab list query, reading 20 items
 * per page from cursor 0 by default.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.request

/**
 * The channel lists and groupId default to null rather than empty, while sign defaults to an empty
 * string.
 */
data class MagazineTabListRequest constructor(
        val sign: String? = "",
        val pageSize: Int = 20, // 每页数量
        val cursor: Int = 0, // 查询起始位置
        val channelIdList: MutableList<String>? = null, // 频道ID
        val subChannelIdList: MutableList<String>? = null, // 子频道ID
        val recommend: Int = 0, //是否推荐
        val groupId: String? = null,
        val personalRecommendFlag: Int = 0 // 个性化推荐标志
)
