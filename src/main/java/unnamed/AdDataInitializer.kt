/*
 * Chooses the argument for AdManager2.loadAdDatas from the feed slot's cached ad count: 0 when any
 * ads are cached, otherwise 1.
 */
package unnamed

import com.hihonor.adsdk.base.HnAds

object AdDataInitializer {
    suspend fun initAdDatas() {
        val adCacheCount = HnAds.get().getAdManager().getAdCacheCount(AdManager.feedSlotId)
        LogUtil.d("AdManager_BIZ", "initAdDatas, cacheCount -> $adCacheCount")
        if (adCacheCount > 0) {
            AdManager2.loadAdDatas(0)
        } else {
            AdManager2.loadAdDatas(1)
        }
    }
}
