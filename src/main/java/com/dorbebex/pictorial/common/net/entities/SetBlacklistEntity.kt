/*
 * Reply to a blacklist request; here the result code is a string, not an Int.
 */
package com.dorbebex.pictorial.common.net.entities

data class SetBlacklistEntity(
    var resultCode: String, // 状态码
    var resultInfo: String
)
