package com.dorbebex.pictorial.biz.widgets

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = AdNotificationTest.App::class)
class AdNotificationTest {
    class App : AppContextHolder()

    @Test
    fun theUnlockPostsThePendingAdWhoseNotificationOpensTheFloatingWindow() {
        val ads = loadStandInAds()
        val ad = ads.first { !it.brand.isNullOrEmpty() }
        val app = RuntimeEnvironment.getApplication()
        FloatingWindow.pendingAd = ad
        AdPendingStore.unlockedEnabled = true

        AdPendingBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(AdForegroundService::class.java.name, serviceIntent.component!!.className)

        val service = Robolectric.buildService(AdForegroundService::class.java, serviceIntent).create().get()
        service.onStartCommand(serviceIntent, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        assertTrue(notification.extras.getCharSequence("android.title").toString().contains(ad.brand))

        val opened = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(AdNotificationActivity::class.java, opened).setup()
        assertTrue(FloatingWindow.isEnabled)
        assertEquals(ad, FloatingWindow.currentAd)
    }
}
