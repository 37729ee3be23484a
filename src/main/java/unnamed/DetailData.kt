package unnamed

/**
 * The content that a detail sheet shows and reports: the article (its link, ids and report
 * fields) and the game ad that comes with it. PictorialDetailViewHelper hands it to the detail's
 * child view (setOrUpdateData).
 */
data class DetailData(
    val dataId: String = "",
    val resId: String? = null,
    val imageId: String? = null,
    val groupId: String? = null,
    val title: String? = null,
    val contentUrl: String? = null,
    val spId: String? = null,
    val channelId: String? = null,
    val channelValue: String? = null,
    val algoId: String? = null,
    val algoTraceId: String? = null,
    val mediaId: String? = null,
    val supplier: String? = null,
    val isFullText: Boolean = false,
    val gameAd: PictorialGroupData? = null,
)
