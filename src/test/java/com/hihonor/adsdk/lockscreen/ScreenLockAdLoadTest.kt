/*
 * Loads lock-screen ads for a slot asking for three ads with load type 3 and render type 1. The
 * listener fails the test on any onFailed call. The first load must deliver exactly once, with
 * three distinct ads that carry the slot's id, load type and render type, and it must clear
 * isLoading. A second loadAd on the same loader must deliver nothing. A loader made by
 * ScreenLockAdLoad.Builder from the same slot and listener must deliver again.
 */
package com.hihonor.adsdk.lockscreen

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.lockscreen.api.ScreenLockAdLoadListener
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenLockAdLoadTest {
    @Test
    fun lockScreenAdsReachTheListenerOnceWithTheSlotsLoadAndRenderType() {
        val deliveries = mutableListOf<List<ScreenLockExpressAd>>()
        val listener = object : ScreenLockAdLoadListener {
            override fun onAdLoaded(list: List<ScreenLockExpressAd>) { deliveries += list }
            // Throwing here turns any failure callback into a test failure, carrying the failure
            // message.
            override fun onFailed(code: String, msg: String) = throw AssertionError(msg)
        }
        val slot = AdSlot.Builder().setSlotId("lock-slot").setAdCount(3).setLoadType(3).setRenderType(1).build()
        val load = ScreenLockAdLoadImpl()
        load.setAdSlot(slot)
        load.setListener(listener)

        load.loadAd()
        assertEquals(1, deliveries.size)
        val ads = deliveries[0].map { it as ScreenLockExpressAdImpl }
        assertEquals(3, ads.size)
        assertTrue(ads.all { it.adUnitId == "lock-slot" && it.loadType == 3 && it.renderType == 1 })
        assertEquals(ads.map { it.adId }.distinct().size, 3)
        assertTrue(!load.isLoading)

        // The same loader is reused here, and the delivery count must stay at one.
        load.loadAd()
        assertEquals(1, deliveries.size)

        ScreenLockAdLoad.Builder().setAdSlot(slot).setScreenLockAdLoadListener(listener).build().loadAd()
        assertEquals(2, deliveries.size)
    }
}
