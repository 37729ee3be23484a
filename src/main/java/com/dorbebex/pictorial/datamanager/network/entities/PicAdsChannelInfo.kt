/*
 * Pairs a nullable list of channel mappings with a nullable version string.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class PicAdsChannelInfo(
    val picAdsChannelMappingInfos: List<PicAdsChannelMappingInfo>?,
    val updateVersion: String?
)
