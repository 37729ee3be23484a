package com.dorbebex.pictorial.main.ui.activity

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictureInfo
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.contentserver.ContentServerStandIn
import unnamed.CacheRegistry
import unnamed.PictorialDbManager

/**
 * The main viewer shows the topic page that the program stored from the server, whose Subscribe button
 * subscribes to the topic, and loads more of the stored groups when swiped towards the end.
 */
@RunWith(RobolectricTestRunner::class)
class PictorialActivityTest {
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun idleUntil(done: () -> Boolean) = StartProgram.idleUntil(Duration.ofMillis(100), done)

    @After
    fun topicsOff() {
        ReflectionHelpers.setStaticField(PictorialTopicManager::class.java, "enable", false)
        PictorialTopicManager.mRepository.activeTopics.clear()
        PictorialTopicManager.updateUserSubscription(emptyList())
        ContentServerStandIn.start(RuntimeEnvironment.getApplication()).kept("topics").clear()
    }

    /** The views of [view]'s tree that show on the window (shown and not clipped away), with their window rects. */
    private fun onScreen(view: View): List<Pair<View, Rect>> {
        val rect = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(rect)) return emptyList()
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { onScreen(g.getChildAt(it)) } }
        return listOf(view to rect) + children.orEmpty()
    }

    private fun subscribeButtons(root: View) =
        onScreen(root).map { it.first }.filterIsInstance<TextView>().filter { it.text.toString() in setOf("Subscribe", "Subscribed") }

    /** A first start's viewer, on the topic page TOPIC_5_13 that it stores from the server's slide list. */
    private fun topicPage(): PictorialViewerTouchTest {
        // a first start: an empty store, no load running, no cursor that an earlier test's loads left
        offMain {
            PictorialDbManager.database.pictorialGroupDao().deleteAll()
            PictorialDbManager.activePictorials.clear()
        }
        PictorialDbManager.pictorialInitializing.set(false)
        CacheRegistry.get("pictorial_res_manager").remove("pictorial_cursor_key")
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(RuntimeEnvironment.getApplication())
        PictorialTopicManager.init() // as the magazine's init does, once a process (an earlier test may have turned it off)
        return PictorialViewerTouchTest().apply { openViewer(); reopenOnTheServersGroup("TOPIC_5_13") }
    }

    /**
     * A first start's slide list brings the server's topic (its extData.topics), which the program stores as the
     * topic page TOPIC_5_13: the window shows one Subscribe button, and the toolbar's icons leave the topic's
     * description clear; that button, tapped, subscribes to the topic on the content server, keeps the
     * subscription and shows it.
     */
    @Test
    fun theTopicPagesSubscribeSubscribesAndShowsIt() {
        val viewer = topicPage()
        val description = onScreen(viewer.root).single { (it.first as? TextView)?.text?.toString() == "The sea's edge" }.second
        val icons = onScreen(viewer.activity.toolbarBinding!!.root).filter { it.first !is ViewGroup }
        assertTrue(icons.isNotEmpty())
        icons.forEach { assertFalse("${it.first} covers the description", Rect.intersects(it.second, description)) }
        val button = subscribeButtons(viewer.root).single()
        assertEquals("Subscribe", button.text.toString())

        viewer.tap(button)
        idleUntil { button.text.toString() == "Subscribed" }
        assertEquals(listOf(button), subscribeButtons(viewer.root))
        assertEquals("Subscribed", button.text.toString())
        assertTrue(PictorialTopicManager.isTopicSubscribed(5))
        assertTrue("5" in ContentServerStandIn.start(RuntimeEnvironment.getApplication()).kept("topics"))
    }

    /**
     * A tap on a row of the topic card (its latest issue's two articles) opens the picture detail on
     * that article, with the card's articles and the topic's group id; back, the second row opens the second.
     */
    @Test
    fun theTopicCardsArticleRowsOpenThePictureDetail() {
        val viewer = topicPage()
        val rows = onScreen(viewer.root).map { it.first }.filter { it.id == R.id.topic_root }
        assertEquals(2, rows.size)
        listOf("g-meadow", "g-furrow").forEachIndexed { i, id ->
            viewer.tap(rows[i])
            val opened = shadowOf(viewer.activity).nextStartedActivity
            assertEquals("TOPIC_5_13", opened?.getStringExtra("magazine_link_topic_group_id"))
            val detail = StartProgram.launch(opened!!).get() as PictorialDetailActivity
            assertEquals(listOf("g-meadow", "g-furrow"), detail.metaData!!.map { it.groupId })
            assertEquals(id, (detail.viewPagerHelper as PictorialDetailViewPagerHelper).getCurrentData()?.id)
            detail.onBackPressed()
            assertTrue(detail.isFinishing)
        }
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
        // the loads run on IO, then land on the main thread; the pager's adapter is made when the first lands
        idleUntil { helper.pictorialAdapter?.data?.isNotEmpty() == true }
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
