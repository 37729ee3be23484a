package com.dorbebex.pictorial.biz.widgets

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.dorbebex.pictorial.main.ui.activity.openIssueWithItsAd
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * "Later" on the issue collection's ad while the device is locked parks the ad; the unlock's broadcast
 * posts its notification, which opens the floating window, whose tap opens the ad.
 */
@RunWith(RobolectricTestRunner::class)
class AdNotificationTest {
    @Before
    @After
    fun freshRequestClient() = StartProgram.freshRequestClient()

    @Test
    fun laterThenTheUnlockPostsTheNotificationThatOpensTheFloatingWindow() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openIssueWithItsAd()
        val bar = activity.headerView.binding.adBarView
        // The device's secure lock screen is locked (the host's state).
        val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        keyguard.setIsKeyguardSecure(true)
        keyguard.setKeyguardLocked(true)
        val ad = bar.getAd()!!

        StartProgram.tap(bar.findViewById<View>(R.id.tv_ad_intro)!!)
        StartProgram.idleUntil(Duration.ofMillis(50)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        StartProgram.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_later_now)!!)
        assertEquals(null, shadowOf(app).peekNextStartedService())

        keyguard.setKeyguardLocked(false)
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val serviceIntent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(AdForegroundService::class.java, serviceIntent).create().get()
        service.onStartCommand(serviceIntent, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        assertTrue(notification.extras.getCharSequence("android.title").toString().contains(ad.brand))

        val opened = shadowOf(notification.contentIntent).savedIntent
        // it finishes in onCreate, so Android runs no more of its start
        Robolectric.buildActivity(AdNotificationActivity::class.java, opened).create()
        assertTrue(FloatingWindow.isEnabled)
        assertEquals(ad, FloatingWindow.currentAd)
        // The floating window's tap opens the ad's page.
        val window = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filterIsInstance<TextView>().single { it.text == "Open ${ad.brand}" }
        StartProgram.tap(window)
        assertEquals(ad.landingUrl, shadowOf(app).nextStartedActivity.dataString)
    }
}
