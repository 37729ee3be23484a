package unnamed

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialViewerTouchTest
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** A loaded lock-screen ad becomes the viewer's next page, shown by ScreenLockAdViewHolder, and a swipe leaves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLockAdPageTest {
    @After
    fun clearTheSlotAndItsAds() = endTheStartsAdLoad()

    @Test
    fun theViewerShowsALoadedLockScreenAdAsItsNextPage() {
        AdManager2.readyGate = null
        // The magazine turned on (its init, run anew, asks the content server for the slot config, which holds the
        // first-slide slot, type 6, postponed: shown after the current page) and the viewer opened on the server's groups.
        InitHelper.isInitialized = false
        val viewer = PictorialViewerTouchTest().apply { openViewer() }
        StartProgram.idleUntil(Duration.ofMillis(100)) { AdSlotManager.slotConfigInfos.any { it.slotType == 6 } }
        // the lock-screen ad as the start's own load brings it
        StartProgram.idleUntil(Duration.ofMillis(100)) { FirstSlideScreenAdManager.getAdList().isNotEmpty() }
        val ad = FirstSlideScreenAdManager.getAdList().first().ad!!

        viewer.guide()?.let { viewer.tap(it) }
        val activity = StartProgram.launch(StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)).get() as PictorialActivity
        viewer.activity = activity
        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        StartProgram.idleUntil(Duration.ofMillis(100)) { helper.pictorialAdapter?.data?.any { it.isFirstSlideScreenAd() } == true }
        viewer.guide()?.let { viewer.tap(it) }

        // the viewer opens on the last group: the swipe towards the right shows the page before, the ad; near the
        // left end, the pager then loads the groups before from the local database (a background read) and puts
        // them in front, the ad kept shown: its page is counted once that load has landed
        val loaded = helper.pictorialDataLoader.refreshData.value
        viewer.swipe(right = true)
        StartProgram.idleUntil(Duration.ofMillis(100)) { helper.pictorialDataLoader.refreshData.value !== loaded }
        val adPage = helper.pictorialAdapter!!.data.indexOfFirst { it.isFirstSlideScreenAd() }
        assertEquals(adPage, helper.selectedIndex)
        assertTrue(StartProgram.texts(activity.window.decorView).contains(ad.title))

        // and the swipe back towards the left leaves the ad for the picture it was put before
        val picture = helper.pictorialAdapter!!.data[adPage + 1]
        viewer.swipe(right = false)
        assertEquals(picture.id, helper.getCurrentData()?.id)
    }
}
