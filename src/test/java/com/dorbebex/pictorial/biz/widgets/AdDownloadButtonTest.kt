package com.dorbebex.pictorial.biz.widgets

import androidx.fragment.app.FragmentActivity
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.ActivityCallback
import unnamed.AdUtils2
import unnamed.ConfigReader

@RunWith(RobolectricTestRunner::class)
@Config(application = AdDownloadButtonTest.App::class)
class AdDownloadButtonTest {
    /** The manifest names no application yet: the code reaches its context through AppContextHolder. */
    class App : AppContextHolder()

    /** A screen that shows ads (the magazine's screens are still out). */
    class Host : FragmentActivity(), ActivityCallback

    @Test
    fun theAdsDownloadButtonDownloadsInstallsAndOpensTheApp() {
        // The AB value as ConfigReader holds it (its store is the first reader's, kept between test classes).
        ConfigReader.cache["policy_id_1"] = "policy-a"
        val appAd = loadStandInAds().first { it.appPackage != null }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val button = AdDownloadButton(activity, null)
        activity.setContentView(button)
        button.setAdInfo(3, appAd, 0)
        assertEquals("policy-a", button.policyId)
        assertSame(button, AdUtils2.findDownloadButton(activity.window.decorView))
        assertEquals(HnProgressButton.STATE_IDLE, button.state)

        assertEquals(DOWNLOAD_STATES, button.clickThroughDownloadStates())

        button.performClick()
        val opened = shadowOf(activity.application).nextStartedActivity
        assertTrue(opened.toString(), opened.`package` == appAd.appPackage || opened.dataString == appAd.deeplink)
    }
}
