/*
 * Describes one channel from the network layer: a required type and id, optional names, image URLs
 * and version, and optional SubChannelInfo entries.
 */
package com.dorbebex.pictorial.datamanager.network.entities

import androidx.annotation.Keep

@Keep
data class ChannelInfo(val channelType: String,
                       val channelId: String,
                       val zhName: String?,
                       val enName: String?,
                       val previewFileUrl: String?,
                       val iconUrl: String?,
                       val channelVer: String?,
                       val subList: List<SubChannelInfo>?,
                       val smallIconUrl: String?)
