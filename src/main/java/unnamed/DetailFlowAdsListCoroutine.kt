package unnamed

/**
 * 详情页混排广告数据
 */
suspend fun getPictorialDetailFlowAdsList(key: String, count: Int) =
    AdDataLoader.getPicTextAdData(key, isDetailPage = true, count = count)
