/*
 * Chooses AdManager2's load mode from whether the ad list is empty and whether the SDK has ads
 * cached for the feed slot.
 */
package unnamed

import com.hihonor.adsdk.base.HnAds

suspend fun supplementScreenLockAd(
    adList: ArrayList<Any?>,
) {
    // Mode 0 needs both an empty list and a cache count above zero; every other case uses mode 1.
    if (adList.isEmpty() && HnAds.get().adManager.getAdCacheCount(AdManager.feedSlotId) > 0) {
        Logger2.d("AdManager_BIZ","supplementScreenLockAd, First time entering the app after the process is killed, so load by normal")
        AdManager2.loadAdDatas(0)
    } else {
        Logger2.d("AdManager_BIZ","supplementScreenLockAd, next ad data is not enough, so preload new ad data")
        AdManager2.loadAdDatas(1)
    }
}
