/*
 * Fetches page items and an ad list concurrently and appends the fetched ads to the view model's
 * shared adList. It then builds a merged list with ads at the slots returned by calAdPlace and
 * emits it to dataStream. Each filled slot takes the head of adList. Expired ads and ads without
 * adInfo are reported and dropped, and ads left unplaced stay in adList.
 */
package unnamed

import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FetchCollectionCoroutine(
    private val viewModel: PictorialViewModel,
    private val adConfigType: Int,
    private val pageId: String,
    private val channelId: String
) {

    suspend fun run(scope: CoroutineScope) {

        // Both async blocks start before either await, so the two fetches overlap.
        val deferredData = scope.async<List<PictorialGroupDto>> {

            viewModel.collectAdItems(pageId, channelId)
        }

        val deferredAds = scope.async<Pair<List<*>?, String?>?> {

            viewModel.fetchAdList()
        }

        val source = deferredData.await()

        // Awaiting a completed Deferred again returns the same value, so the later awaits reuse
        // this result. New ads go after any already queued.
        deferredAds.await()?.let { (ads, adId) ->

            ads?.forEach { ad ->
                viewModel.adList.add(PictureItemInfo.DetailAd4ItemInfo(ad as BaseExpressAd?, adId))
            }
        }

        Logger2.d(
            tag = "PictorialViewModel",
            msg = "loadAd4Data, return ads size: ${deferredAds.await()?.first?.size}, " +
                "_ad4Data size = ${viewModel.adList.size}"
        )

        // A null result leaves start and frequency null, so no slot matches and the emitted list
        // equals source.
        val adPlace = viewModel.calAdPlace(adConfigType)

        val start = adPlace?.first
        val frequency = adPlace?.second
        val adId = deferredAds.await()?.second

        Logger2.d(
            tag = "PictorialViewModel",
            msg = "insertAdsToList source.size: ${source.size}, " +
                "_ad4Data.size: ${viewModel.adList.size}, " +
                "start: $start, adFrequency: $frequency"
        )

        val newList = ArrayList<Any>()
        var sourceIndex = 0

        // With start 2 and frequency 3, slots fall at indices 2, 5, 8 and so on, and the ad goes
        // before that source item.
        source.forEach { item ->

            // 在 start 位置以及之后每隔 frequency 项的位置插入广告
            val insertAd =
                start != null &&
                frequency != null &&
                (sourceIndex == start ||
                    (sourceIndex > start && ((sourceIndex - start) % frequency == 0)))

            if (insertAd) {

                // The third report value is the merged-list position if all earlier slots were
                // filled. For start 2, frequency 3 and index 5 it is 1 + 5 = 6.
                if (viewModel.adList.isNotEmpty()) {

                    viewModel.adList.withCopyOnWrite {

                        // Each slot removes one ad, so an expired one leaves the slot empty rather
                        // than trying the next.
                        val ad = removeAt(0)
                        val adInfo = ad.adInfo

                        if (adInfo == null || AdUtils2.isAdExpired(adInfo)) {

                            AdReporter.reportEvent(ad.adInfo?.adId, 4, null, "2", pageId, ad.requestId)

                            Logger2.d(
                                "PictorialViewModel",
                                "insertAdsToList ad is expired"
                            )

                        } else {

                            newList.add(ad)
                        }
                    }

                } else {

                    // 没有可插入的广告时上报
                    AdReporter.report(
                        4, "10", (sourceIndex - start) / frequency + sourceIndex,
                        (sourceIndex - start) / frequency, viewModel.adList.size, adId
                    )
                }
            }

            newList.add(item)
            sourceIndex++
        }

        viewModel.dataStream.emit(newList)
    }
}
