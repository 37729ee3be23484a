package com.dorbebex.pictorial.datamanager.network.entities

/**
 * 解析 sign 响应数据
 */
data class SignResponseInfo(
    val resultCode: String,
    val resultInfo: String,
    val sign: String? = null
)
