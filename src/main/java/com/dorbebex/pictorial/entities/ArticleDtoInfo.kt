/*
 * Holds one article's required fields: text, channel and media identifiers, a preview file, a card
 * background color, a content URL, its picture list and content tags.
 */
package com.dorbebex.pictorial.entities

import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import androidx.annotation.Keep

/**
 * No field has a default, so callers must supply all fourteen values.
 */
@Keep
data class ArticleDtoInfo(
    val groupId: String,
    val title: String,
    val subTitle: String,
    val channelId: String,
    val collectionNum: Int,
    val mediaId: String,
    val mediaNameCn: String,
    val mediaNameEn: String,
    val mediaIconUrl: String,
    val previewFile: String,
    val cardBgColor: String,
    val contentUrl: String,
    val imageList: List<PictorialPictureDto>,
    val contentPictorialList: List<ContentPictorialTag>
)
