/*
 * Holds nullable ad display flags read from the network, while the guide-ad fields default to 0
 * when absent. CLOSE and FLOAT match the documented upSlideGuideAdFlag values 1 and 2.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class AdConfig(
    val adType: Int?,
    val upSlideAdFlag: Int?,
    val openLaterAdFlag: Int?,
    val skipAdAreaFlag: Int?,
    val downloadPopWin: Int?,
    /**
     * 0表示不展示,1表示展示
     */
    val openLaterDefault: Int?,
    /**
     * 广告类型
     * 1 关闭指引式广告
     * 2 常驻指引式广告
     */
    val upSlideGuideAdFlag: Int = 0,
    /**
     * 指引式广告首次出现的图集位
     */
    val upSlideGuideAdFirstPos: Int = 0,
    /**
     * 指引式广告出现间隔
     */
    val upSlideGuideAdInterval: Int = 0,
) {
    companion object {
        const val CLOSE = 1
        const val FLOAT = 2
    }
}
