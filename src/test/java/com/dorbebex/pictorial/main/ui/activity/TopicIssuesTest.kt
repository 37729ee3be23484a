package com.dorbebex.pictorial.main.ui.activity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.entities.TopicInfoVo
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import com.dorbebex.pictorial.network.logic.model.TopicTemplateDto
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialDbManager
import unnamed.PictorialSettings
import unnamed.TopicRepository
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The topic history lists the issues of one topic from the content server and opens one; the
 * issue collection lists the articles of one topic issue and opens one in the detail.
 */
@RunWith(RobolectricTestRunner::class)
class TopicIssuesTest {
    @Before
    @After
    fun freshRequestClient() {
        StartProgram.freshRequestClient()
        ReflectionHelpers.setStaticField(PictorialTopicManager::class.java, "enable", false)
        TopicRepository.getInstance().activeTopics.clear() // topics that an earlier test's start cached
    }

    /** The topic history opened on the content server with the extras that the issue collection's "all issues" entry puts. */
    private fun openHistory(topicId: Int, topic: TopicInfoVo): TopicHistoryIssuesActivity {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        val intent = StartProgram.launchIntent(context, TopicHistoryIssuesActivity::class.java.name)
            .putExtra("extra_topic_id", topicId)
            .putExtra("magazine_link_topic_info_data", topic)
            .putExtra("magazine_link_data_index", 0)
            .putExtra("magazine_link_data_cursor", 0)
            .putExtra("sp_id", "118")
        return StartProgram.launch(intent).get() as TopicHistoryIssuesActivity
    }

    @Test
    fun listsTheTopicsIssuesAndOpensOne() {
        val activity = openHistory(5, TopicInfoVo("Coast", "The sea's edge", null, false, emptyList(), TopicTemplateDto(1, null, "")))
        StartProgram.idleUntil(Duration.ZERO) { activity.topicIssues.size >= 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.topicIssues.size)
        assertTrue(StartProgram.texts(activity.window.decorView).containsAll(listOf("Coast in winter", "Fields at rest")))

        StartProgram.tap(activity.findViewById<RecyclerView>(R.id.rv_history_issue_list)!!
            .findViewHolderForAdapterPosition(activity.adapter.headerLayoutCount + 1)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TopicHistoryArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("TOPIC_5_13_1", opened.getStringExtra("magazine_link_topic_group_id"))
        assertEquals(1, opened.getIntExtra("magazine_link_data_index", -1))

        // The opened screen shows the tapped issue's articles (topics on, as the agreed magazine has
        // them); its back arrow closes it.
        PictorialSettings.setPictorialAgreement(0, true, false)
        PictorialTopicManager.init()
        val articles = StartProgram.launch(opened).get() as TopicHistoryArticleActivity
        StartProgram.idleUntil(Duration.ZERO) { "Meadow in June" in StartProgram.texts(articles.window.decorView) }
        assertTrue(StartProgram.texts(articles.window.decorView).contains("Meadow in June"))
        assertEquals("Coast", articles.actionBar?.title)
        StartProgram.tap(ReflectionHelpers.getField<View>(articles.binding.toolbar, "mNavButtonView"))
        assertTrue(articles.isFinishing)
    }

    /**
     * Scrolled by a finger to its end, the topic history asks the server for the next page of the
     * topic's 23 issues (20 a page): the list then holds them all in the server's order, none twice,
     * shows the last, and asks no more.
     */
    @Test
    fun scrollingToTheEndLoadsTheNextPageOfIssues() {
        val activity = openHistory(6, TopicInfoVo("Lake", "Still water", null, false, emptyList(), TopicTemplateDto(1, null, "")))
        StartProgram.idleUntil(Duration.ZERO) { activity.topicIssues.size >= 20 }
        val list = activity.findViewById<RecyclerView>(R.id.rv_history_issue_list)!!
        val scrollToTheEnd = { repeat(10) { StartProgram.scrollInto(list.getChildAt(list.childCount - 1)) } }
        scrollToTheEnd()
        StartProgram.idleUntil(Duration.ofMillis(100)) { activity.topicIssues.size > 20 }
        scrollToTheEnd()
        assertEquals((601..623).toList(), activity.topicIssues.map { (it as TopicIssueDto).id })
        assertTrue("Lake, issue 23" in StartProgram.texts(activity.window.decorView))
        assertFalse(activity.canLoadMore)
    }

    /**
     * The topic history's header shows the topic's cover (an ordinary image view): the load's end
     * reaches the screen's own request listener, which logs the cover's address as it is shown.
     */
    @Test
    fun theCoversLoadReachesTheHistorysListener() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        val cover = context.getSharedPreferences("grs_routes", 0).getString("RELEASE", null) + "images/harbour.png"
        openHistory(5, TopicInfoVo("Coast", "The sea's edge", null, false, emptyList(), TopicTemplateDto(1, null, cover)))
        val ready = { ShadowLog.getLogsForTag("ImageLoader").any { it.msg.startsWith("ready $cover from") } }
        StartProgram.idleUntil(Duration.ofMillis(100), ready)
        assertTrue(ready())
    }

    @Test
    fun listsAnIssuesArticlesAndOpensOne() {
        val context = RuntimeEnvironment.getApplication()
        // Earlier, the magazine's viewer showed the topic's page, whose article rows follow their groups' likes
        // too, and a viewer was closed (its close clears the favourite's observers); topics off again.
        PictorialTopicManager.init()
        PictorialViewerTouchTest().apply { openViewer(); reopenOnTheServersGroup("TOPIC_5_13") }
        StartProgram.launch(StartProgram.launchIntent(context, PictorialActivity::class.java.name)).pause().stop().destroy()
        endTheStartsAdLoad()
        freshRequestClient()
        ContentServerStandIn.start(context)
        val intent = StartProgram.launchIntent(context, PictorialIssueCollectionActivity::class.java.name)
            .setData(Uri.parse("hnpictorial://issue?groupId=TOPIC_5_12_1"))
        val list = StartProgram.launch(intent)
        val activity = list.get() as PictorialIssueCollectionActivity
        StartProgram.idleUntil(Duration.ZERO) { activity.getIssueAdapter().data.size >= 2 }
        val adapter = activity.getIssueAdapter()
        // the server's last page (its cursor -1) ends the list: the footer says so, no more pages are asked
        StartProgram.idleUntil(Duration.ofMillis(100)) { "No more" in StartProgram.texts(activity.window.decorView) }
        assertEquals(2, adapter.data.count { it is PictorialGroupDto }) // the articles (with the magazine on, an ad may follow)
        val texts = StartProgram.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Harbour at dawn", "Quay at noon", "No more")))

        // Tapping the second article opens the detail on it, with the issue's articles.
        val row = activity.findViewById<RecyclerView>(R.id.rv_issue_collection_list)!!
            .findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1)!!.itemView
        StartProgram.scrollInto(row) // below the window's bottom
        StartProgram.tap(row)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PictorialDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("g-quay", opened.getStringExtra("magazine_link_data_img_id"))
        assertEquals(1, opened.getIntExtra("magazine_link_data_index", -1))
        assertEquals("TOPIC_5_12_0", opened.getStringExtra("magazine_link_topic_group_id"))

        // The row shows its group's likes; the group made a favourite by the detail's star, the row
        // shows one more on coming back.
        val likes = row.findViewById<TextView>(R.id.tv_issue_collection_my_likes)!!
        assertEquals("12 likes", likes.text.toString())
        list.pause().stop()
        // The magazine's database is seeded off the main thread, as the viewer's load does before a detail opens.
        Executors.newSingleThreadExecutor().submit { PictorialDbManager.database }.get()
        val detail = StartProgram.launch(opened).get() as PictorialDetailActivity
        // the shown page's star (the other article's page, not one the server lets be a favourite, hides its own),
        // once the topic's sheet has settled half way (a tap while it scrolls stops the scroll)
        fun star(view: View): View? = if (view.id == R.id.iv_pictorial_slide_favorite_img && view.isShown) view
            else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { star((view as ViewGroup).getChildAt(it)) }
        StartProgram.idleUntil(Duration.ofMillis(100)) {
            star(detail.window.decorView) != null && detail.findViewById<View>(R.id.parent_scroll_view)!!.scrollY == detail.getHalfExpandedScrollY()
        }
        StartProgram.tap(star(detail.window.decorView)!!)
        StartProgram.idleUntil(Duration.ofMillis(100)) { detail.viewPagerHelper.currentData?.isCollected == true }
        detail.finish()
        list.restart().resume()
        StartProgram.idleUntil(Duration.ofMillis(100)) { likes.text.toString() == "13 likes" }
        assertEquals("13 likes", likes.text.toString())
        // the screen turned off and on again: the change is counted once
        list.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("13 likes", likes.text.toString())
    }

    /** The issue collection's Subscribe button subscribes to its topic on the server and shows it; tapped again, unsubscribes. */
    @Test
    fun subscribesAndUnsubscribesTheTopicThroughTheServer() {
        val context = RuntimeEnvironment.getApplication()
        val server = ContentServerStandIn.start(context)
        StartProgram.turnMagazineOn(context)
        PictorialTopicManager.init() // as the magazine's init does, once a process (the @Before turned it off)
        val intent = StartProgram.launchIntent(context, PictorialIssueCollectionActivity::class.java.name)
            .setData(Uri.parse("hnpictorial://issue?groupId=TOPIC_5_12_1"))
        val header = (StartProgram.launch(intent).get() as PictorialIssueCollectionActivity).binding.topicHeader
        StartProgram.tap(header.llSubscribe)
        StartProgram.idleUntil(Duration.ofMillis(100)) { header.tvSubscribe.text.toString() == "Subscribed" }
        assertEquals("Subscribed", header.tvSubscribe.text.toString())
        assertTrue("5" in server.kept("topics"))

        Thread.sleep(750) // the button takes no second tap within 700 ms
        StartProgram.tap(header.llSubscribe)
        // unsubscribing asks first: its popup's cancel-subscription button
        StartProgram.tap(shadowOf(context).latestPopupWindow.contentView.findViewById<View>(R.id.btn_cancel_subscribe)!!)
        StartProgram.idleUntil(Duration.ofMillis(100)) { header.tvSubscribe.text.toString() == "Subscribe" }
        assertEquals("Subscribe", header.tvSubscribe.text.toString())
        assertFalse("5" in server.kept("topics"))
    }
}
