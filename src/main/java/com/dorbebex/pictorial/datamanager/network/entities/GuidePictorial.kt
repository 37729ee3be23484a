/*
 * Holds two nullable lists of pictorial groups, for bright and swipe guides.
 */
package com.dorbebex.pictorial.datamanager.network.entities

data class GuidePictorial(
    val brightGuidePic: List<PictorialGroupDto>?,
    val swipeGuidePic: List<PictorialGroupDto>?
)
