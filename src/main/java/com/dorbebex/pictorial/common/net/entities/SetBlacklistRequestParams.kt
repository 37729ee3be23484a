package com.dorbebex.pictorial.common.net.entities

/**
 * @param sign 用户签名结果
 * @param udid 用户的安全设备号
 * @param blockFlag 拉黑标识
 */
data class SetBlacklistRequestParams(val sign: String, val udid: String, val blockFlag: Int)
