package unnamed

import android.os.Looper
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialViewerTouchTest
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import standin.contentserver.ContentServerStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 2 (ads): a loaded lock-screen ad becomes the viewer's next page, shown by ScreenLockAdViewHolder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLockAdPageTest {
    @After
    fun clearTheSlotAndItsAds() {
        // the program's ad loads still running end first (statics outlive a test class)
        StartProgram.idleUntil(Duration.ofMillis(100)) { !FirstSlideScreenAdManager.getAdLoading().get() }
        AdSlotManager.slotConfigInfos.clear()
        FirstSlideScreenAdManager.getAdList().clear()
    }

    @Test
    fun theViewerShowsALoadedLockScreenAdAsItsNextPage() {
        AdManager2.readyGate = null
        // The magazine turned on (its start's ad set-up asks the content server for the slot config, which
        // holds the first-slide slot, type 6, postponed: shown after the current page); the viewer stores the
        // server's groups.
        InitHelper.isInitialized = false
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(RuntimeEnvironment.getApplication())
        PictorialViewerTouchTest().openViewer()
        StartProgram.idleUntil(Duration.ofMillis(100)) { AdSlotManager.slotConfigInfos.any { it.slotType == 6 } }
        // the lock-screen ad as the start's own load brings it
        StartProgram.idleUntil(Duration.ofMillis(100)) { FirstSlideScreenAdManager.getAdList().isNotEmpty() }
        val ad = FirstSlideScreenAdManager.getAdList().first().ad!!

        val intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialActivity
        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        StartProgram.idleUntil(Duration.ofMillis(100)) { helper.pictorialAdapter?.data?.any { it.isFirstSlideScreenAd() } == true }
        val pages = helper.pictorialAdapter!!.data
        val adPage = pages.indexOfFirst { it.isFirstSlideScreenAd() }
        // the viewer opens on the last group and is swiped back: its next page is the one before
        assertTrue(pages.map { it.id }.toString(), adPage == helper.selectedIndex - 1)

        activity.binding.viewPager.setCurrentItemInternal(adPage, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StartProgram.texts(activity.window.decorView).contains(ad.title))
    }
}
