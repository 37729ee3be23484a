package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 内容配置实体类
 * @property periodConfigs 按周期配置的内容列表
 */
@Keep
data class ContentConfig(
    val periodConfigs: List<PeriodConfig>
)
