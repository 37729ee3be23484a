/*
 * Groups three nullable ad style strings with optional lists of AdConfig and TopicBigPicAdConfig
 * entries, and defines three integer style constants.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class SlotConfigExtInfo(
    val activateAdStyle: String?,
    val downloadAdStyle: String?,
    val webPromotionAdStyle: String?,
    val adConfig: List<AdConfig>?,
    val topicBigPicAdConfigList: List<TopicBigPicAdConfig>?,
) {
    companion object {
        const val AD_STYLE_1 = 1
        const val AD_STYLE_2 = 2
        const val AD_STYLE_3 = 3
    }
}
