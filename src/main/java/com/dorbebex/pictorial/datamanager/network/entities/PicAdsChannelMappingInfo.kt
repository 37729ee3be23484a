/*
 * Links an industry id and sub-id to a channel type and sub-type, each field a non-null string.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class PicAdsChannelMappingInfo(
    val industryId: String,
    val industrySubId: String,
    val picChanelTypeId: String,
    val picSubChanelTypeId :String,
    val updateVersion:String
)
