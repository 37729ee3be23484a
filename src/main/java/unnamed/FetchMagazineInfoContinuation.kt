/*
 * Fetches one page (the view model's pageIndex) of picture groups for a channel, sending flow
 * errors to MagazineFetchErrorHandler and each result to MagazineFetchResultCollector.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch

/**
 * 获取杂志图片信息列表
 *
 */
suspend fun MagazineTabViewModel.fetchMagazinePictureInfoList(
    isRefresh: Boolean,
    channelId: String
) {
    // Only non-refresh loads wait 500 ms before fetching.
    if (!isRefresh) {
        delay(500)
    }
    (itemsFactory.value as MagazineRepository)
        .getPicGalleryList(
            channelId,
            null,
            pageIndex
        )
        .catch { throwable ->
            MagazineFetchErrorHandler(this@fetchMagazinePictureInfoList).invoke(throwable)
        }
        .collect(MagazineFetchResultCollector(this, isRefresh))
}
