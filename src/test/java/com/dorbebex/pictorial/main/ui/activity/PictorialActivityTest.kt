package com.dorbebex.pictorial.main.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.network.logic.model.TopicDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.network.logic.model.TopicTemplateDto
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialDbManager
import unnamed.PictorialSettings

/**
 * Job 1: the main viewer shows the magazine's groups stored in the local database and swipes between
 * them; a topic group shows as the topic's page, whose Subscribe button subscribes to the topic.
 */
@RunWith(RobolectricTestRunner::class)
class PictorialActivityTest {
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun idleUntil(done: () -> Boolean) = StartProgram.idleUntil(Duration.ofMillis(100), done)

    @After
    fun topicsOff() {
        ReflectionHelpers.setStaticField(PictorialTopicManager::class.java, "enable", false)
        PictorialTopicManager.mRepository.activeTopics.clear()
    }

    @Test
    fun showsTheStoredPicturesAndSwipesBetweenThem() {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        StartProgram.freshRequestClient()
        // topics on, as the agreed magazine has them, with the topic of the stored topic group
        PictorialSettings.setPictorialAgreement(0, true, false)
        PictorialTopicManager.init()
        val deadline = System.currentTimeMillis() + 5_000
        while (!PictorialTopicManager.mDataLoaded.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val issue = TopicIssueDto(12, "2026-12-01", 2026, "2026-12-01 00:00:00", "Coast in winter", null, emptyList(), 1)
        val topic = TopicDto(5, 0, "Coast", "The sea's edge", "", null, "", "", "", "", listOf(issue), TopicTemplateDto(1, null, ""))
        PictorialTopicManager.appendTopicsFromSlide(listOf(topic))
        while (PictorialTopicManager.getTopicVoByGroupId("TOPIC_5_12_1") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        offMain {
            val db = PictorialDbManager.database
            // the store holds this test's groups alone: the one database and the viewer's cache of it
            // outlive a test in this sandbox, and earlier tests' groups pushed the topic group past the first load
            db.pictorialGroupDao().deleteAll()
            PictorialDbManager.activePictorials.clear()
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g1", 2, "Harbour", null, dataIndex = 1))
            db.pictureDao().insert(PictureInfo("p1", "g1", "http://img/p1", "/data/p1.jpg", 0))
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("g2", 2, "Dunes", null, dataIndex = 2))
            db.pictureDao().insert(PictureInfo("p2", "g2", "http://img/p2", "/data/p2.jpg", 0))
            // a topic group: its cover picture, then its detail picture
            db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("TOPIC_5_12_1", 2, "Coast", null, dataIndex = 3))
            db.pictureDao().insert(PictureInfo("TOPIC-POSTER_5_12", "TOPIC_5_12_1", "http://img/t1", "/data/t1.jpg", 0))
            db.pictureDao().insert(PictureInfo("TOPIC-DETAIL_5_12", "TOPIC_5_12_1", "http://img/t2", "/data/t2.jpg", 1))
        }
        val intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialActivity
        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        idleUntil { helper.pictorialAdapter?.data?.map { it.id }?.containsAll(listOf("g1", "g2")) == true }
        // beside the groups that the viewer's own load fetches from the server
        assertTrue(helper.pictorialAdapter!!.data.map { it.id }.containsAll(listOf("g1", "g2")))
        val shown = helper.getCurrentData()!!
        assertTrue(StartProgram.texts(activity.window.decorView).contains(shown.title))

        // the viewer opens on the last group (not slid in from the left): the swipe goes back one page
        val pager = activity.binding.viewPager
        pager.setCurrentItemInternal(pager.getCurrentItem() - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(shown.id, helper.getCurrentData()!!.id)

        // the topic group's page shows the topic (the second title stub)
        pager.setCurrentItemInternal(helper.pictorialAdapter!!.data.indexOfFirst { it.id == "TOPIC_5_12_1" }, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(helper.getCurrentData()!!.isTopic)
        assertTrue(activity.binding.secondTitle.isInflated)
        assertTrue(StartProgram.texts(activity.window.decorView).contains("The sea's edge"))

        // its Subscribe button, tapped on the window, subscribes to the topic through the content server and shows it
        val subscribe = activity.topBinding!!.root
        assertEquals(View.VISIBLE, subscribe.visibility)
        val at = IntArray(2).also { subscribe.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] + subscribe.width / 2f, at[1] + subscribe.height / 2f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        idleUntil { activity.isSubscribed }
        assertEquals("Subscribed", activity.topBinding!!.tvSubscribe.text.toString())
    }

    /** Swiped back from the first groups, the viewer loads the next ones from the local database and shows them. */
    @Test
    fun loadsMoreGroupsWhenSwipedTowardsTheEnd() {
        offMain {
            val db = PictorialDbManager.database
            // more groups than one load takes (an earlier test may have synced another count)
            for (i in 1..SystemParamsManager.getInstance().slideLoadPictorialNum + 3) {
                db.pictorialGroupDao().insertOrUpdate(PictorialGroupInfo("m$i", 1, "More $i", null, dataIndex = 100 + i))
                db.pictureDao().insert(PictureInfo("mp$i", "m$i", "http://img/mp$i", "/data/mp$i.jpg", 0))
            }
            // read again from the database (an earlier test's viewer leaves its groups cached)
            PictorialDbManager.activePictorials.clear()
        }
        val intent = StartProgram.launchIntent(RuntimeEnvironment.getApplication(), PictorialActivity::class.java.name)
        val activity = StartProgram.launch(intent).get() as PictorialActivity
        val helper = activity.viewPagerHelper as PictorialViewPagerHelper
        // the loads run on IO, then land on the main thread
        idleUntil { helper.pictorialAdapter!!.data.isNotEmpty() }
        val firstLoad = helper.pictorialAdapter!!.data.size

        val pager = activity.binding.viewPager.getViewPager2()!!
        pager.beginFakeDrag()
        repeat(8) {
            pager.fakeDragBy(pager.width / 10f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        pager.endFakeDrag()
        idleUntil { helper.pictorialAdapter!!.data.size > firstLoad }
        assertTrue(helper.pictorialAdapter!!.data.size > firstLoad)
        assertEquals(helper.pictorialAdapter!!.data.size, pager.adapter!!.itemCount)
    }
}
