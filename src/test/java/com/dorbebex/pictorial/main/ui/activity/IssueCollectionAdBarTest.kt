package com.dorbebex.pictorial.main.ui.activity

import android.os.Looper
import android.view.View
import com.dorbebex.pictorial.biz.widgets.loadStandInAds
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdData

/** Job 2 (ads): the issue collection's banner ad (IssueCollectionAd10BarView) shown in its header and closed. */
@RunWith(RobolectricTestRunner::class)
class IssueCollectionAdBarTest {
    @Test
    fun theIssuesBannerAdIsShownAndClosed() {
        val app = RuntimeEnvironment.getApplication()
        val intent = StartProgram.launchIntent(app, PictorialIssueCollectionActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialIssueCollectionActivity
        val ad = loadStandInAds().first()

        // The banner ad as the issue's load publishes it (LoadAd10DataCoroutine).
        activity.viewModel.flowSource.value = AdData(ad, requestId = ad.requestId)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.headerView.binding.adBarView
        assertEquals(View.VISIBLE, activity.headerView.visibility)
        assertTrue(StartProgram.texts(bar).containsAll(listOf(ad.title, ad.brand)))

        bar.findViewById<View>(R.id.tv_ad_value_wrapper)!!.performClick()
        assertEquals(View.GONE, bar.visibility)
    }
}
