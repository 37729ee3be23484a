/*
 * Suspends until an ad list is produced. When the app is not in the pictorial, it resumes with
 * null right away. Otherwise it reports the request, builds a resource description and a loader
 * whose listener receives the continuation, start time, detail id and result map, and starts
 * loading. Only that listener resumes the coroutine, so the caller stays suspended until it does.
 */
package unnamed

import com.hihonor.gamecenter.attributionsdk.base.Resource
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWLoad
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun GameGrowthManager.fetchAdListAction(detailId: String, index: Int) = suspendCoroutine<List<DetailAd>?> { continuation ->
        LogUtil.info("GAME_GROWTH_MANAGER_TAG", "obtainFlowAds detailAd: , flowAd: true, flowAdCount: $index ")
        if (!SessionInfo.isInPictorial) {
            LogUtil.info("ADManager_TAG", "obtainFlowAds, isInPictorial is false, don't request tag ad")
            // The return below is required, because resuming the same continuation a second time
            // throws IllegalStateException.
            continuation.resume(null)
            return@suspendCoroutine
        }
        val startTime = System.currentTimeMillis()
        val targetResultMap = mutableMapOf<String, DetailAd?>()
        val netWorkId = AdReport.getNetworkId()
        val net = netWorkId.first
        val conn = netWorkId.second
        AdReport.reportRequest(detailId, 1, "10019", 4, "2", net, conn, index)
        // The resource id matches the id "10019" passed to reportRequest above.
        val resource = Resource.Builder()
            .setResourceId("10019")
            .setJumpType(2)
            .setMediaType("006")
            .setTemplateType("02")
            .setRenderType(1)
            .setPageSize(20)
            .setPageIndex(1)
            .build()
        val loader = PictureTextGWLoad.Builder()
            .setInstallStateListener(installStateListener)
            .setPictureTextGWLoadListener(
                PictureTextAdLoader(
                    startTime,
                    detailId,
                    continuation,
                    targetResultMap
                )
            )
            .setResource(resource)
            .setExtraContextMap(pendingInstalls)
            .build()
        loader.loadGW()
    }
