/*
 * Reply holding system parameters as a nullable list of ValueEntity, with result code and message.
 */
package com.dorbebex.pictorial.configuration.net.entities

data class SystemParamsEntity(
    var resultCode: Int,//状态码
    var resultInfo: String,//返回提示语
    var data: List<ValueEntity>?
) {
    /**
     * A null data list prints as null.
     */
    override fun toString(): String {
        return "SystemParamsEntity(resultCode=$resultCode, resultInfo=$resultInfo, data=$data)"
    }
}
