/*
 * Holds the paging parameters for a collection list, starting at cursor 0 with 20 items per page
 * by default.
 */
package com.dorbebex.pictorial.biz.detail.repository.net.request

data class CollectionListRequest constructor(
    val sign: String? = "",
    val pageSize: Int = 20,
    val cursor: Int = 0,
    val collectionId: String? = null,
    val personalRecommendFlag: Int = 0
)
