package com.dorbebex.pictorial.main.ui.activity

import android.net.Uri
import android.os.Looper
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.hihonor.magazine.host.StartProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import unnamed.BasePictorialActivity

/** The picture detail page's deep-link form and the third-party entry that opens it (the favourites' opener: PictorialViewerTouchTest). */
@RunWith(RobolectricTestRunner::class)
class PictorialDetailJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The deep link and the entry ask the content server (the stand-in, as the start command starts it) afresh. */
    @Before
    @After
    fun freshRequestClient() {
        StartProgram.freshRequestClient()
    }

    /** Runs the main looper until the pager helper's loads (IO, then Main) have landed on [groupId]. */
    private fun settle(activity: BasePictorialActivity<*, *, *>, groupId: String) {
        val deadline = System.currentTimeMillis() + 10_000
        var rounds = 0
        while ((rounds++ < 20 || (activity.viewPagerHelper as PictorialDetailViewPagerHelper).getCurrentData()?.id != groupId) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A VIEW uri with groupId and imageId opens that group as the content server serves it. */
    @Test
    fun deepLinkOpensTheServersGroup() {
        ContentServerStandIn.start(app)
        val intent = StartProgram.launchIntent(app, PictorialDeepLinkActivity::class.java.name)
            .setData(Uri.parse("pictorial://detail?groupId=g-harbour&imageId=p-harbour"))
        val activity = StartProgram.launch(intent).get() as PictorialDeepLinkActivity
        settle(activity, "g-harbour")

        val helper = activity.viewPagerHelper as PictorialDetailViewPagerHelper
        assertEquals("g-harbour", helper.getCurrentData()?.id)
        assertEquals(listOf("p-harbour"), helper.getCurrentData()?.pictures?.map { it.id })
        assertTrue(StartProgram.texts(activity.window.decorView).contains("Harbour at dawn"))
    }

    /** A third party's /home uri with a group id: the group, fetched from the content server, goes to the deep link. */
    @Test
    fun thirdPartyEntryOpensTheServersGroupInTheDeepLink() {
        ContentServerStandIn.start(app)
        val intent = StartProgram.launchIntent(app, PictorialThirdApiActivity::class.java.name)
            .setData(Uri.parse("hnpictorial://pictorial/home?groupId=g-harbour&imageId=p-harbour&from=116"))
        val activity = StartProgram.launch(intent).get()

        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PictorialDeepLinkActivity::class.java.name, next.resolveActivity(app.packageManager)?.className)
        assertEquals("g-harbour", next.data?.getQueryParameter("groupId"))
        assertEquals(listOf("g-harbour"),
            next.getParcelableArrayListExtra<PictorialGroupDto>("groupList")?.map { it.groupId })
    }

    /** A /home uri with only the push's group data (no groupId): the pushed group goes to the deep link. */
    @Test
    fun thirdPartyEntryOpensThePushedGroupInTheDeepLink() {
        ContentServerStandIn.start(app)
        val groupData = Uri.encode("""[{"picGroupId":"g-harbour","title":"Harbour at dawn","imageList":[{"imageId":"p-harbour"}]}]""")
        val intent = StartProgram.launchIntent(app, PictorialThirdApiActivity::class.java.name)
            .setData(Uri.parse("hnpictorial://pictorial/home?groupData=$groupData&from=116"))
        val activity = StartProgram.launch(intent).get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PictorialDeepLinkActivity::class.java.name, next?.resolveActivity(app.packageManager)?.className)
        assertEquals("g-harbour", next.data?.getQueryParameter("groupId"))
        assertEquals(listOf("g-harbour"),
            next.getParcelableArrayListExtra<PictorialGroupDto>("groupList")?.map { it.groupId })
    }
}
