package com.dorbebex.pictorial.function.silentupdate.data.entity

import androidx.annotation.Keep

/**
 * 配置实体类
 * @property adConfig 广告配置
 * @property contentConfig 内容配置
 */
@Keep
data class Config(
    val adConfig: AdConfig?,
    val contentConfig: ContentConfig?
)
