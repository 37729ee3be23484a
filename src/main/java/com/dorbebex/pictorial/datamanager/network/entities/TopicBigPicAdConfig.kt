package com.dorbebex.pictorial.datamanager.network.entities

/**
 * Topic大图广告信息
 */
data class TopicBigPicAdConfig(
    val beginIndex: Int?,
    val adFrequency: Int?,
    val openLaterAdFlag: Int,
    val openLaterDefault: Int,
    val downloadPopWin: Int
)
