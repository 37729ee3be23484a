package com.dorbebex.pictorial.datamanager.network.entities

/**
 * sign 请求的签名参数
 */
data class SignRequestParams(
    val udid: String,
    val language: String,
    val country: String,
    val screen: String,
    val deviceType: String,
    val sysVer: String,
    val apkVersion: String,
    val apiVersion: String = "1.6"
)
