/*
 * Reply to a push-token report: numeric result code, message, and optional string payload.
 */
package com.dorbebex.pictorial.common.net.entities

data class ReportPushTokenResponseEntity(
    var resultCode: Int,//状态码
    var resultInfo: String,//返回提示语
    var data: String? = null,
)
