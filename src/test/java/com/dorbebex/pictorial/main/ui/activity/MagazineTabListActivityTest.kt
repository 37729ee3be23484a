package com.dorbebex.pictorial.main.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MagazineTabFragment
import unnamed.MagazineTabListViewModel

/** Opened by the main viewer's top menu, the tab list shows a tab per channel of the content server (the program's own load); a channel's tab lists its groups from the content server and opens one. */
@RunWith(RobolectricTestRunner::class)
class MagazineTabListActivityTest {
    @Before
    @After
    fun freshStart() {
        StartProgram.freshRequestClient()
        MagazineTabListViewModel.channelCache.clear()
    }

    // The main looper's clock moves on too: a later page waits 500 ms before its request.
    private fun idleUntil(done: () -> Boolean) = StartProgram.idleUntil(Duration.ofMillis(100), done)

    @After
    fun endTheStartsAds() = endTheStartsAdLoad()

    @Test
    fun aChannelsTabListsItsGroupsAndOpensOne() {
        // from the start: the magazine turned on, the viewer opened, its first-run guide tapped away, its top menu tapped
        val viewer = PictorialViewerTouchTest().apply { openViewer(); tap(guide()!!) }
        viewer.tap(viewer.activity.topMenuLayout!!)
        val activity = StartProgram.launch(shadowOf(viewer.activity).nextStartedActivity).get() as MagazineTabListActivity
        idleUntil { activity.tabPagerHelper?.count == 4 }
        assertEquals(listOf("All", "Recommended", "Coast", "Fields"), activity.tabPagerHelper!!.tabs.map { it.view.text.toString() })
        StartProgram.tap(activity.tabPagerHelper!!.tabs[2].view)
        idleUntil { activity.binding.viewPager.currentItem == 2 }
        // the pager's smooth scroll to the tab runs in its computeScroll, which a drawn frame calls: frames drawn as on a device
        val canvas = Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888))
        idleUntil { activity.window.decorView.draw(canvas); activity.binding.viewPager.run { scrollX == 2 * width } }
        val fragment = activity.supportFragmentManager
            .findFragmentByTag("android:switcher:" + activity.binding.viewPager.id + ":2") as MagazineTabFragment
        idleUntil { fragment.adapter.data.size >= 2 }
        assertEquals(listOf("g-harbour", "g-quay"), fragment.adapter.data.map { it.groupId })

        StartProgram.tap(fragment.view!!.findViewById<RecyclerView>(R.id.rv_magazine_list)!!
            .findViewHolderForAdapterPosition(fragment.adapter.headerLayoutCount + 1)!!.itemView)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PictorialDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("magazine_link_data_index", -1))
        assertEquals("p-quay-1", opened.getStringExtra("magazine_link_data_img_id"))
    }
}
