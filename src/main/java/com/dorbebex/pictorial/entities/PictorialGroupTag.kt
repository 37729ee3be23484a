package com.dorbebex.pictorial.entities

/**
 * The tags of one magazine group, stored as one JSON column (DBDataConverter) and read by the
 * reports through Gson.
 */
data class PictorialGroupTag(
    val contentTags: List<ContentPictorialTag>? = null,
    val operationTags: List<PictorialTag>? = null,
    val sensitiveTags: List<PictorialTag>? = null
)
