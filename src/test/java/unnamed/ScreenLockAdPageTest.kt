package unnamed

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.FirstSwipeAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 2 (ads): a loaded lock-screen ad is a page of the viewer's pager, shown by ScreenLockAdViewHolder. */
@RunWith(RobolectricTestRunner::class)
class ScreenLockAdPageTest {
    @After
    fun clearTheSlotAndItsAds() {
        AdSlotManager.slotConfigInfos.clear()
        FirstSlideScreenAdManager.getAdList().clear()
    }

    @Test
    fun theViewersPagerShowsALoadedLockScreenAdOnItsOwnPage() = runBlocking {
        AdManager2.readyGate = null
        val now = System.currentTimeMillis()
        AdSlotManager.slotConfigInfos.clear()
        AdSlotManager.slotConfigInfos.add(SlotConfigInfo(
            6, null, null, 0, null, null, null, null, null, null,
            firstSwipeAdConfigList = listOf(FirstSwipeAdSlotInfo(0, 0, null, null, 3, now - 60_000, now + 3_600_000))
        ))
        FirstSlideScreenAdManager.getAdList().clear()
        assertTrue(FirstSlideScreenAdManager.loadAdData(AdManager.AD_REQUEST_TYPE_REAL_TIME))
        val adData = FirstSlideScreenAdManager.getAdData(null)!!
        val page = adData.fromAdData(false)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val listener = object : PictorialEventListener {
            override fun onPictorialEvent(event: PictorialEvent) = Unit
        }
        val adapter = PictorialAdapter(listener, listener, false, activity, null, 0, null)
        adapter.setItems(listOf(page))
        val pager = FrameLayout(activity)
        activity.setContentView(pager)
        val holder = adapter.createItemViewHolder(pager, adapter.getItemViewType(0)) as ScreenLockAdViewHolder
        pager.addView(holder.itemView)
        adapter.bindItem(holder, page, 0)

        assertSame(adData.ad, holder.binding.rootView.ad)
        assertEquals(adData.ad!!.title, holder.binding.adTitle.text.toString())
        assertEquals(android.view.View.VISIBLE, holder.binding.adTitle.visibility)
    }
}
