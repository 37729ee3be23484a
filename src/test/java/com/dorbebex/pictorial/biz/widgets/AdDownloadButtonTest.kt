package com.dorbebex.pictorial.biz.widgets

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialViewerTouchTest
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.contentserver.ContentServerStandIn
import unnamed.InitHelper

/**
 * An app ad's download button, from the start. The magazine turned on stores the server's slot
 * config with its tag ad slot (type 2); a push opens the detail viewer on the group g-harbour, whose swipe asks
 * the ad SDK for a tag ad of the group's industry (the server's sub channel mapping): the app ad, placed as the
 * next page with its label.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdDownloadButtonTest {
    /**
     * Walks the view tree depth first and returns the first AdDownloadButton that isShown, or null
     * if there is none. isShown is only true when the view and all of its ancestors are visible
     * and attached to a window.
     */
    private fun shownButton(view: View): AdDownloadButton? = when {
        view is AdDownloadButton && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownButton(view.getChildAt(it)) }
        else -> null
    }

    @After
    fun clearTheSlotsAndAds() = endTheStartsAdLoad()

    @Test
    fun theTagAdsButtonDownloadsInstallsAndOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        InitHelper.isInitialized = false
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(app)
        // The push is only sent once the slot config holds a type 2 slot, which the swipe's ad
        // request depends on.
        StartProgram.idleUntil(Duration.ofMillis(100)) { AdSlotManager.slotConfigInfos.any { it.slotType == 2 } }
        val push = StartProgram.launchIntent(app, PictorialDeepLinkActivity::class.java.name)
            .setData(Uri.parse("pictorial://detail?groupId=g-harbour&imageId=p-harbour&from=push"))
        val activity = StartProgram.launch(push).get() as PictorialDeepLinkActivity
        val helper = activity.viewPagerHelper as PictorialDetailViewPagerHelper
        StartProgram.idleUntil(Duration.ofMillis(100)) { helper.getCurrentData()?.id == "g-harbour" }

        val root = activity.window.decorView
        // Builds ten points at half the height, running from 0.82 to 0.10 of the width (0.9 −
        // 0.08·1 down to 0.9 − 0.08·10). On a 1080-wide root that is a drag from about 886 to 108,
        // right to left.
        val swipeLeft = (1..10).map { root.width * (0.9f - it * 0.08f) to root.height / 2f }.toTypedArray()
        PictorialViewerTouchTest().touch(root, *swipeLeft, holdMs = 0)
        // The first swipe only adds the ad to the adapter. The test waits until the adapter holds
        // more than the group, and the second swipe then moves onto the ad.
        StartProgram.idleUntil(Duration.ofMillis(100)) { helper.pictorialAdapter!!.data.size > 1 }
        PictorialViewerTouchTest().touch(root, *swipeLeft, holdMs = 0)
        val ad = loadStandInAds().first { it.appPackage != null }
        assertEquals(ad.adId, helper.getCurrentData()?.id)

        val button = shownButton(root)!!
        assertEquals(HnProgressButton.STATE_IDLE, button.state)
        assertEquals(DOWNLOAD_STATES, button.clickThroughDownloadStates())

        StartProgram.tap(button)
        val opened = shadowOf(app).nextStartedActivity
        // The app counts as opened whether it was started by package or by deep link. On failure,
        // the message prints the intent.
        assertTrue(opened.toString(), opened.`package` == ad.appPackage || opened.dataString == ad.deeplink)
    }
}
