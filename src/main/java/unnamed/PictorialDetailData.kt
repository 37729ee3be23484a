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
)
