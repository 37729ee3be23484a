/*
 * Waits until no ad load is in progress, checking every 10 ms, then removes expired ads. New ad
 * data of the given type is loaded only when that removal returns true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TryLoadScope(private val type: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.debug(
            "FirstSlideScreenAdManager",
            "tryLoadAdData, adLoading -> " + FirstSlideScreenAdManager.getAdLoading().get()
        );
        // 等待正在进行的广告加载结束
        while (FirstSlideScreenAdManager.getAdLoading().get()) {
            // delay suspends instead of blocking, so the polling loop does not hold the thread
            // while waiting.
            delay(10L);
            Logger2.debug(
                "FirstSlideScreenAdManager",
                "tryLoadAdData, wait..."
            );
        }
        if (FirstSlideScreenAdManager.removeExpiredAds()) {
            FirstSlideScreenAdManager.loadAdData(type);
        }
    }
}
