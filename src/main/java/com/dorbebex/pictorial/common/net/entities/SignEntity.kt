package com.dorbebex.pictorial.common.net.entities

/**
 * @param resultCode 响应码
 * @param resultInfo 用于提供该接口调用的结果描述
 * @param data string 用户签名结果
 */
data class SignEntity(var resultCode: Int, var resultInfo: String, var data: String)
