package unnamed

/**
 * The current group of a viewer as its detail sheet shows and reports it (built by
 * BasePictorialActivity.buildDetailData).
 */
data class PictorialDetailData(
    val contentUrl: String,
    val id: String,
    val imageId: String,
    val title: String?,
    val algoId: String?,
    val algoTraceId: String?,
    val mediaId: String?,
    val provider: String?,
    val channelId: String?,
    val spId: String,
    val favorCount: Long,
    val favorType: Int,
    val isFavored: Boolean?,
    val data: PictorialGroupData,
) {
    /** The same content as the detail's child view takes it. */
    fun toDetailData() = DetailData(
        dataId = id, resId = id, imageId = imageId, groupId = id, title = title, contentUrl = contentUrl,
        spId = spId, channelId = channelId, channelValue = channelId, algoId = algoId,
        algoTraceId = algoTraceId, mediaId = mediaId, supplier = provider
    )
}
