package com.dorbebex.pictorial.main.ui.activity

import android.net.Uri
import android.view.View
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import java.time.Duration

/** The issue collection opened by its link, with its banner ad as the issue's load fetches it (LoadAd10DataCoroutine). */
fun openIssueWithItsAd(): PictorialIssueCollectionActivity {
    val app = RuntimeEnvironment.getApplication()
    ContentServerStandIn.start(app)
    val intent = StartProgram.launchIntent(app, PictorialIssueCollectionActivity::class.java.name)
        .setData(Uri.parse("hnpictorial://issue?groupId=TOPIC_5_12_1"))
    val activity = StartProgram.launch(intent).get() as PictorialIssueCollectionActivity
    val bar = activity.headerView.binding.adBarView
    // shown, bound and laid out, and the issue's pages loaded to the last ("No more"), so that no later load moves it under a tap
    StartProgram.idleUntil(Duration.ofMillis(100)) {
        bar.isShown && bar.getAd() != null && bar.height > 0 && !bar.isLayoutRequested &&
            "No more" in StartProgram.texts(activity.window.decorView)
    }
    return activity
}

/**
 * The issue collection's banner ad (IssueCollectionAd10BarView) shown in its header, opened by a tap on
 * its text and closed by a tap on its "Ad" label (the dislike).
 */
@RunWith(RobolectricTestRunner::class)
class IssueCollectionAdBarTest {
    @Before
    @After
    fun freshRequestClient() = StartProgram.freshRequestClient()

    @Test
    fun theIssuesBannerAdIsShownOpenedByItsTextAndClosedByItsLabel() {
        val activity = openIssueWithItsAd()
        val bar = activity.headerView.binding.adBarView
        val ad = bar.getAd()!!
        assertEquals(View.VISIBLE, activity.headerView.visibility)
        assertTrue(StartProgram.texts(bar).containsAll(listOf(ad.title, ad.brand)))

        StartProgram.tap(bar.findViewById<View>(R.id.tv_ad_intro)!!)
        assertEquals(ad.landingUrl, shadowOf(activity.application).nextStartedActivity.dataString)
        assertEquals(View.VISIBLE, bar.visibility)

        StartProgram.tap(bar.findViewById<View>(R.id.tv_ad_value)!!)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aWebAdsButtonOpensItsPage() {
        val activity = openIssueWithItsAd()
        val ad = activity.headerView.binding.adBarView.getAd()!!
        assertEquals(null, ad.appPackage)
        val button = activity.findViewById<AdDownloadButton>(R.id.btn_ad_down_load)!!
        assertEquals(activity.getString(R.string.hn_pictorial_ad_view_detail), button.text)

        StartProgram.tap(button)
        assertEquals(ad.landingUrl, shadowOf(activity.application).nextStartedActivity.dataString)
    }
}
