package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 预加载配置数据传输对象
 * @property items 预加载配置列表
 */
@Keep
data class PreloadConfigDto(
    val items: List<PreloadConfig> = emptyList()
)
