package unnamed

/**
 * The ad operation log of the detail sheet: written from its one caller
 * (PictorialDetailViewHelper.loadGuessLikeData2, when a guess-like load with its ads goes ahead).
 */
object AdOpLogger {
    private const val TAG = "AdOpLogger"

    fun bannerImpressionCommon(
        type: String,
        detailData: DetailData?,
        isAutoRefresh: Boolean,
        refreshAdFlag: Int,
        isAlreadyRefreshAd: Boolean
    ) {
        Logger2.d(
            TAG,
            "bannerImpressionCommon type: $type, dataId: ${detailData?.dataId}, isAutoRefresh: $isAutoRefresh, " +
                "refreshAdFlag: $refreshAdFlag, isAlreadyRefreshAd: $isAlreadyRefreshAd"
        )
    }
}
