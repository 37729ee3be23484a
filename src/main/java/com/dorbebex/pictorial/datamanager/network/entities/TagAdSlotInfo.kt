package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

/**
 * @param openLaterDefault 稍后打开广告的默认值
 * @param openLaterAdFlag 稍后打开广告的开关项
 * @param downloadPopWin 是否展示下载弹窗
 */
@Keep
data class TagAdSlotInfo(
    val adFrequency: Int?,
    val adNum: Int?,
    val beginIndex: Int?,
    val configStatus: Int?,
    val groupId: String?,
    val openLaterAdFlag: Int?,
    val downloadPopWin: Int?,
    val openLaterDefault: Int?
) {
    /**
     * @return 广告位开始位置，beginIndex为空时按0处理，结果为beginIndex减1
     */
    val realBeginIndex: Int
        get() = (beginIndex ?: 0) - 1
}
