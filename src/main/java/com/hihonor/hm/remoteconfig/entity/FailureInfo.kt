package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep

/**
 * 请求异常时，封装到此类中
 */
@Keep
data class FailureInfo(
    var httpCode: Int,
    val serviceCode: Int,
    val message: String,
    val exception: Exception?
)
