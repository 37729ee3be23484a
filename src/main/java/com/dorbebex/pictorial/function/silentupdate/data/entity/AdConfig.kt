package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 广告配置实体类
 * @property preloadOnStartup 是否在应用启动时预加载
 * @property preloadPeriod 预加载周期
 */
@Keep
data class AdConfig(
    val preloadOnStartup: Boolean,
    val preloadPeriod: String?
)
