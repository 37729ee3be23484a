/*
 * Builds three picture-text ads, two of which share request r1, and puts their converted data in
 * AdManager2's static active list. It then fires an impression on one ad to see which entries are
 * left.
 */
package unnamed

import com.hihonor.adsdk.base.bean.BaseAdInfo
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestMagazineApplication::class)
class AdImpressionTest {
    private fun ad(adId: String, requestId: String) = PictureTextExpressAdImpl(BaseAdInfo().apply {
        this.adId = adId
        this.requestId = requestId
        images.add("https://127.0.0.1/$adId.jpg")
    })

    @Test
    fun anImpressedTagAdLeavesTheActiveAdsWithItsRequestsOthers() {
        val shown = ad("a1", "r1")
        val sameRequest = ad("a2", "r1")
        val other = ad("a3", "r2")
        // The list is static, so clearing it keeps entries from other tests out of the expected
        // result.
        AdManager2.activeTagAdDatas.clear()
        listOf(shown, sameRequest, other).forEach {
            // The !! fails the test at once if conversion yields null for any ad.
            AdManager2.activeTagAdDatas += AdManager2.expressAd2AdData(it, it.requestId)!!
        }

        PictureAdImpressionListener("slot", 2, shown).onAdImpression()

        // the impressed ad goes, and with it every ad of the same request (its cache key)
        assertEquals(listOf("a3"), AdManager2.activeTagAdDatas.map { it.adId })
    }
}
