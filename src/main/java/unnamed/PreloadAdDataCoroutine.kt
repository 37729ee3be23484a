/*
 * Decides which ad preload to run. The first-slide-screen preload runs when AdManager allows it.
 * Otherwise AdManager2 preloads only when no PictorialActivity is open and its cached ad list is
 * empty. The preloadAds argument depends on the SDK cache count and a stored active-user flag.
 */
package unnamed

import com.hihonor.adsdk.base.HnAds
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity

class PreloadAdDataCoroutine {

    suspend fun preloadAdData() {
        val shouldPreloadFirstSlideScreenAd =
            if (!AdManager.isEnabled()) false else AdManager.canPreloadFirstSlideAd(1, true) as Boolean
        if (shouldPreloadFirstSlideScreenAd) {
            LogUtil.d("AdManager_BIZ", "preloadAdData, can preload first slide screen ad ")
            FirstSlideScreenAdManager.preload()
        } else {
            LogUtil.d("AdManager_BIZ", "preloadAdData, can preload not first slide screen ad ")
            val instance = AdManager2
            // Skip preloading while a PictorialActivity is already open
            val pictorialActivityClass = runCatching { PictorialActivity::class.java }.getOrNull()
            if ((pictorialActivityClass == null ||
                    ActivityCollector.activities.none { it.javaClass == pictorialActivityClass }) &&
                AdManager2.getCachedAdList().isEmpty()
            ) {
                val adCacheCount = HnAds.get().getAdManager().getAdCacheCount(Constants.AD_ID)
                LogHelper.logValue(adCacheCount, "preloadAdData, cacheCount -> ", "AdManager_BIZ")
                // Ads already in the SDK cache give preloadAds(0); with an empty cache the outcome
                // depends on the user flag.
                if (adCacheCount > 0) {
                    instance.preloadAds(0)
                } else {
                    // A missing key reads as 1, so the preload runs by default.
                    val user = CacheRegistry.getInstance("pictorial_res_manager").getInt(
                        "is_highly_active_user",
                        1
                    )
                    if (user == 1) {
                        LogUtil.d(
                            "AdManager_BIZ",
                            "preloadAdData, isHighlyActiveUser: $user, so preload ad data"
                        )
                        instance.preloadAds(1)
                    } else {
                        LogUtil.d(
                            "AdManager_BIZ",
                            "preloadAdData, isHighlyActiveUser: $user, so don't preload ad data"
                        )
                    }
                }
            }
        }
    }
}
