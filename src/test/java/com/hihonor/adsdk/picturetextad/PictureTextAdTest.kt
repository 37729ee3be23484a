/*
 * Loads five picture-text ads for one slot unit and renders each ad in turn in a BaseAdView on a
 * Robolectric activity. The ads must share the slot id and one request id. Zipped in load order
 * with five holder classes, each ad's view must pick the matching holder and show the ad's title
 * and brand. A click must start an activity whose data is the deeplink, or else the landing URL.
 * Tapping close must hide the view. The ad's listener must receive shown, clicked and closed, in
 * that order.
 */
package com.hihonor.adsdk.picturetextad

import android.app.Activity
import android.widget.TextView
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.AdSlotUnit
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.callback.AdListener
import com.hihonor.adsdk.base.widget.base.BaseAdView
import com.hihonor.adsdk.picturetextad.holder.AppDownloadViewHolder
import com.hihonor.adsdk.picturetextad.holder.BigTopHolder
import com.hihonor.adsdk.picturetextad.holder.SmallPictureViewHolder
import com.hihonor.adsdk.picturetextad.holder.ThreePictureAdViewHolder
import com.hihonor.adsdk.picturetextad.holder.VideoHorizontalHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View

@RunWith(RobolectricTestRunner::class)
class PictureTextAdTest {
    @Test
    fun loadedAdsAreRenderedByTheirTemplateShownClickedAndClosed() {
        val loaded = mutableListOf<PictureTextExpressAd>()
        // The unit's second argument is 5, matching the five ads asserted just below.
        val slot = AdSlot.Builder().setSlotUnitList(listOf(AdSlotUnit("feed-slot", 5))).build()
        PictureTextAdLoad.Builder().setAdSlot(slot).setPictureTextAdLoadListener(object : PictureTextAdLoadListener {
            override fun onAdLoaded(list: List<PictureTextExpressAd>) { loaded += list }
            override fun onFailed(code: String, msg: String) = throw AssertionError(msg)
        }).build().loadAd()
        assertEquals(5, loaded.size)
        // All ads must come from one request, so they carry the first ad's request id.
        assertTrue(loaded.all { it.adUnitId == "feed-slot" && it.requestId == loaded[0].requestId })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The order of these holders must match the order of the loaded ads, because zip pairs
        // them by index.
        val holders = listOf(BigTopHolder::class.java, SmallPictureViewHolder::class.java,
            ThreePictureAdViewHolder::class.java, AppDownloadViewHolder::class.java, VideoHorizontalHolder::class.java)
        val events = mutableListOf<String>()
        for ((ad, holder) in loaded.zip(holders)) {
            // The listener is attached before the view is bound and set as content, so the
            // impression is recorded.
            ad.setAdListener(object : AdListener() {
                override fun onAdImpression() { events += "shown ${ad.adId}" }
                override fun onAdClicked() { events += "clicked ${ad.adId}" }
                override fun onAdClosed() { events += "closed ${ad.adId}" }
            })
            val view = BaseAdView<PictureTextExpressAd>(activity)
            view.bindAd(ad)
            // Each ad's view replaces the previous one as the activity's content.
            activity.setContentView(view)
            assertEquals(holder, view.holder!!.javaClass)
            assertEquals(ad.title, view.findViewById<TextView>(R.id.ad_title)!!.text.toString())
            assertEquals(ad.brand, view.findViewById<TextView>(R.id.ad_brand)!!.text.toString())

            view.performClick()
            val opened = shadowOf(activity.application).nextStartedActivity
            // The deeplink wins when present; when it is null, the landing URL is expected
            // instead.
            assertEquals(ad.deeplink ?: ad.landingUrl, opened.dataString)
            view.findViewById<View>(R.id.ad_close)!!.performClick()
            assertEquals(View.GONE, view.visibility)
            // takeLast(3) checks only the current ad's events; for the second ad, those are events
            // four to six.
            assertEquals(listOf("shown", "clicked", "closed").map { "$it ${ad.adId}" }, events.takeLast(3))
        }
        // Five ads times three events gives 15, so any extra or missing callback for any ad breaks
        // this count.
        assertEquals(15, events.size)
    }
}
