package com.dorbebex.pictorial.main.ui.activity

import android.os.Looper
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PictorialDbManager

/** Job 1: the main viewer shows the magazine's groups stored in the local database and swipes between them. */
@RunWith(RobolectricTestRunner::class)
class PictorialActivityTest {
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun showsTheStoredPicturesAndSwipesBetweenThem() {
        offMain {
            val db = PictorialDbManager.database
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g1", 2, "Harbour", null, dataIndex = 1))
            db.pictureDao().insert(PictureInfo("p1", "g1", "http://img/p1", "/data/p1.jpg", 0))
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g2", 2, "Dunes", null, dataIndex = 2))
            db.pictureDao().insert(PictureInfo("p2", "g2", "http://img/p2", "/data/p2.jpg", 0))
        }
        val intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        // beside the preset groups that the local database seeds on its first use
        assertTrue(helper.pictorialAdapter!!.data.map { it.id }.containsAll(listOf("g1", "g2")))
        val shown = helper.getCurrentData()!!
        assertTrue(StartProgram.texts(activity.window.decorView).contains(shown.title))

        // the viewer opens on the last group (not slid in from the left): the swipe goes back one page
        val pager = activity.binding.viewPager
        pager.setCurrentItemInternal(pager.getCurrentItem() - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(shown.id, helper.getCurrentData()!!.id)
    }

    /** Swiped back from the first groups, the viewer loads the next ones from the local database and shows them. */
    @Test
    fun loadsMoreGroupsWhenSwipedTowardsTheEnd() {
        offMain {
            val db = PictorialDbManager.database
            for (i in 1..7) {
                db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("m$i", 1, "More $i", null, dataIndex = 100 + i))
                db.pictureDao().insert(PictureInfo("mp$i", "m$i", "http://img/mp$i", "/data/mp$i.jpg", 0))
            }
            // read again from the database (an earlier test's viewer leaves its groups cached)
            PictorialDbManager.activePictorials.clear()
        }
        val intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        val firstLoad = helper.pictorialAdapter!!.data.size

        val pager = activity.binding.viewPager.getViewPager2()!!
        pager.beginFakeDrag()
        repeat(8) {
            pager.fakeDragBy(pager.width / 10f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        pager.endFakeDrag()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(helper.pictorialAdapter!!.data.size > firstLoad)
        assertEquals(helper.pictorialAdapter!!.data.size, pager.adapter!!.itemCount)
    }
}
