package unnamed

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.FirstSwipeAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import com.hihonor.magazine.host.StartProgram
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.contentserver.ContentServerStandIn

@RunWith(RobolectricTestRunner::class)
class FirstSlideScreenAdManagerTest {
    private fun firstSwipeSlot(start: Long, end: Long) = SlotConfigInfo(
        6, null, null, 0, null, null, null, null, null, null,
        firstSwipeAdConfigList = listOf(FirstSwipeAdSlotInfo(0, 0, null, null, 3, start, end))
    )

    /** The slots and ads go with the test: statics outlive a test class. */
    @After
    fun noSlotsLeft() = endTheStartsAdLoad()

    /** The slot (type 6, effective now) as the program's fetch stores it from the content server. */
    @Test
    fun firstSlideAdsLoadWhileTheSlotIsEffectiveAndAreHandedOutUntilDeleted() = runBlocking {
        AdManager2.readyGate = null
        val now = System.currentTimeMillis()
        // an earlier test's ad load ended first: its requests may build the content client on its own route
        endTheStartsAdLoad()
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        StartProgram.freshRequestClient()
        AdSlotManager.getAdSlotInfo()
        // no load of an earlier test's program left waiting on its looper (statics outlive a test class)
        FirstSlideScreenAdManager.getAdLoading().set(false)
        FirstSlideScreenAdManager.getAdList().clear()

        assertTrue(FirstSlideScreenAdManager.loadAdData(AdManager.AD_REQUEST_TYPE_REAL_TIME))
        val held = FirstSlideScreenAdManager.getAdList()
        assertEquals(1, held.size)
        // Loaded ads are not expired, so nothing is dropped and the timer hears of their expiry.
        assertFalse(FirstSlideScreenAdManager.removeExpiredAds())
        assertTrue(FirstSlideScreenAdManager.getLatestAdExpireTime() > now)

        val first = FirstSlideScreenAdManager.getAdData(null)!!
        assertEquals(12, first.adType)
        assertEquals(1, held.single().state)
        // An ad already handed out (state 1) is still handed out while no fresh one is held.
        assertEquals(first.adId, FirstSlideScreenAdManager.getAdData(null)?.adId)

        FirstSlideScreenAdManager.deleteActiveAdDataById(first.adId!!, "")
        assertTrue(held.none { it.adId == first.adId })
    }

    @Test
    @Config(application = TestMagazineApplication::class)
    fun noAdsLoadOutsideTheSlotsEffectiveTime() = runBlocking {
        AdManager2.readyGate = null
        val now = System.currentTimeMillis()
        AdSlotManager.slotConfigInfos.clear()
        AdSlotManager.slotConfigInfos.add(firstSwipeSlot(now - 7_200_000, now - 3_600_000))
        FirstSlideScreenAdManager.getAdList().clear()

        assertFalse(FirstSlideScreenAdManager.loadAdData(AdManager.AD_REQUEST_TYPE_REAL_TIME))
        assertTrue(FirstSlideScreenAdManager.getAdList().isEmpty())
    }
}
