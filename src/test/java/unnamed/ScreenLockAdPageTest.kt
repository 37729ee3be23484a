package unnamed

import android.os.Looper
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.datamanager.network.entities.FirstSwipeAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 2 (ads): a loaded lock-screen ad becomes the viewer's next page, shown by ScreenLockAdViewHolder. */
@RunWith(RobolectricTestRunner::class)
class ScreenLockAdPageTest {
    @After
    fun clearTheSlotAndItsAds() {
        AdSlotManager.slotConfigInfos.clear()
        FirstSlideScreenAdManager.getAdList().clear()
    }

    @Test
    fun theViewerShowsALoadedLockScreenAdAsItsNextPage() {
        AdManager2.readyGate = null
        // The first-slide ad slot (postponed: shown after the current page), as the content server's
        // slot config gives it (its stand-in answers no slot to the program's request for all slots yet).
        val now = System.currentTimeMillis()
        AdSlotManager.slotConfigInfos.clear()
        AdSlotManager.slotConfigInfos.add(SlotConfigInfo(
            6, null, null, 0, null, null, null, null, null, null,
            firstSwipeAdConfigList = listOf(FirstSwipeAdSlotInfo(0, 1, null, null, 3, now - 60_000, now + 3_600_000))
        ))
        Executors.newSingleThreadExecutor().submit {
            val db = PictorialDbManager.database
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("a1", 2, "Harbour", null, dataIndex = 1))
            db.pictureDao().insert(PictureInfo("ap1", "a1", "http://img/ap1", "/data/ap1.jpg", 0))
            PictorialDbManager.activePictorials.clear()
        }.get()
        // the lock-screen ad through the program's load (what the start's loadPit1Ad runs)
        runBlocking { FirstSlideScreenAdManager.loadAdData(AdManager.AD_REQUEST_TYPE_REAL_TIME) }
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
