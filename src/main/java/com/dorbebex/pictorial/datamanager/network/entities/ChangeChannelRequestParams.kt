/*
 * Signed request naming channel ids to add and remove; sets hold each id once.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class ChangeChannelRequestParams (
    val sign: String,
    val addChannelIds: Set<String>,
    val delChannelIds: Set<String>
)
