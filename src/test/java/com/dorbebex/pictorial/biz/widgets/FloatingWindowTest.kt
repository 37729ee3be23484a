package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.os.Looper
import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.SMALL_WINDOW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatingWindowTest {
    @Test
    fun thePendingAdIsShownInTheFloatingWindowAndOpenedFromIt() {
        val ads = loadStandInAds()
        val appAd = ads.first { it.appPackage != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertNull(FloatingWindow.showIn(activity))
        FloatingWindow.pendingAd = appAd
        FloatingWindow.prepare()
        val window = FloatingWindow.showIn(activity)!!
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FloatingWindow.isEnabled)
        assertTrue(window.view!!.isAttachedToWindow)
        assertEquals("Open ${appAd.brand}", window.view!!.text.toString())

        window.view!!.performClick()
        assertEquals(SMALL_WINDOW, window.mode)
        assertEquals(appAd.deeplink, shadowOf(activity.application).nextStartedActivity.dataString)

        window.refresh(FloatingWindow.Companion.Type.REFRESH)
        assertFalse(FloatingWindow.isEnabled)
        assertNull(window.view)
        assertNull(FloatingWindow.showIn(activity))
    }
}
