package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 周期配置实体类
 * @property preloadPeriod 预加载周期
 * @property contents 要预加载的内容列表
 */
@Keep
data class PeriodConfig(
    val preloadPeriod: String,
    val contents: List<Int>
)
