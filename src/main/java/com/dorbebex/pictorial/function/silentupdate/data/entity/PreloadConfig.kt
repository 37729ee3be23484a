package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 预加载配置实体类
 * @property id 配置ID
 * @property type 类型
 * @property config 配置信息
 */
@Keep
data class PreloadConfig(
    val id: Int = 0,
    val type: Int,
    val config: Config
)
