/*
 * Holds one content style config item, with its key, value and description all required.
 */
package com.dorbebex.pictorial.configuration.net.entities

data class ContentStyleConfigValueEntity(
    //配置项描述
    var configItemDesc: String,
    //配置key
    var configItemName: String,
    //配置key对应的值
    var configItemValue: String,

)
