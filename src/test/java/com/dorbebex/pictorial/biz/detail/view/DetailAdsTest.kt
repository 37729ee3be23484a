package com.dorbebex.pictorial.biz.detail.view

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.biz.widgets.DetailAd10BarView
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBarView
import com.dorbebex.pictorial.biz.widgets.DetailAd10GameBottomView
import com.dorbebex.pictorial.biz.widgets.DetailGameAdDownloadButton
import com.dorbebex.pictorial.biz.widgets.SelfRenderConstraintLayout
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo
import unnamed.PictureTextExpressGWImpl
import com.dorbebex.pictorial.biz.widgets.PictorialPictureTextAdRootView
import com.dorbebex.pictorial.biz.widgets.DOWNLOAD_STATES
import com.dorbebex.pictorial.biz.widgets.clickThroughDownloadStates
import com.dorbebex.pictorial.biz.widgets.loadStandInAds
import com.dorbebex.pictorial.common.widget.PictorialParentScrollView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialViewerTouchTest
import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import java.time.Duration
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.util.concurrent.Executors
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.contentserver.ContentServerStandIn
import unnamed.ActivityPictorialDetailBinding
import unnamed.AdReporter
import unnamed.DetailAdBarView
import unnamed.InitHelper
import unnamed.PictorialDbManager

/** Ads in the picture detail: its guess-like list's picture-text ad, its ad 10 bar and game bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens the detail. Its onCreate inflates the detail sheet on an IO coroutine ahead of first use; on a
     * device that lands before the window shows, so the window is shown once the sheet is there.
     */
    private fun openDetail(): Pair<PictorialDetailActivity, PictorialChildDetailView> {
        // The magazine's database is seeded off the main thread, as the viewer's load does before a detail opens.
        Executors.newSingleThreadExecutor().submit { PictorialDbManager.database }.get()
        val intent = StartProgram.launchIntent(app, PictorialDetailActivity::class.java.name)
        val controller = Robolectric.buildActivity(PictorialDetailActivity::class.java, intent).create()
        val sheet = (controller.get().bindingOrNull as ActivityPictorialDetailBinding).detailStub
        val deadline = System.currentTimeMillis() + 5_000
        while (!sheet.isInflated && System.currentTimeMillis() < deadline) Thread.sleep(10)
        controller.start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get() to controller.get().getDetailView()!!
    }

    private fun adRoot(view: View): PictorialPictureTextAdRootView? = when (view) {
        is PictorialPictureTextAdRootView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adRoot(view.getChildAt(it)) }
        else -> null
    }

    /** The viewer opened from the start on the server's group, whose picture a tap opens in its detail sheet. */
    private fun openTheSheetFromTheViewer(): PictorialChildDetailView {
        val viewer = PictorialViewerTouchTest().apply { openViewer(); reopenOnTheServersGroup() }
        viewer.touch(viewer.root, viewer.root.width / 2f to viewer.root.height / 2f)
        return PictorialActivity.childDetailView(viewer.activity.binding)
    }

    @Test
    fun theSheetsListShowsItsPictureTextAdWhichOpens() {
        val sheet = openTheSheetFromTheViewer()
        // The list with its flow ads, as the detail's load places them from the server's slot config (type 4).
        StartProgram.idleUntil(Duration.ofMillis(100)) { adRoot(sheet) != null }
        val ad = loadStandInAds().first()
        val root = adRoot(sheet)!!
        assertTrue(StartProgram.texts(root).contains(ad.brand))

        StartProgram.scrollInto(root)
        StartProgram.tap(root)
        assertEquals(ad.landingUrl, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(ad.adId, AdReporter.recent.last { it.event == "ad_show" }.params["ad_id"])
    }

    /** The viewer's group g-dunes has no article (no contentUrl): the sheet's header loads no page and shows the error tip. */
    @Test
    fun theSheetOfAGroupWithoutAnArticleLoadsNoPageAndShowsTheErrorTip() {
        val header = PictorialChildDetailView.getHeaderViewOf(openTheSheetFromTheViewer())
        StartProgram.idleUntil(Duration.ofMillis(100)) { ShadowToast.getLatestToast() != null || header.webView != null }
        assertEquals(null, header.webView?.let { shadowOf(it).lastLoadedUrl })
        assertEquals(app.getString(R.string.magazine_common_error_tip),
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_content)?.text?.toString())
    }

    @Test
    fun theGuessLikeListsGameRowDownloadsItsGame() {
        val (activity, detail) = openDetail()
        val game = PictureTextExpressGWImpl(null, BaseHnInfo().apply {
            appName = "Row Game"; brief = "A game in the list"; packageName = "org.example.row"; apkId = "7"
            requestId = "req-7"; mktDplink = "market://details?id=org.example.row"
        })

        // The guess-like page with the game as the detail's load publishes it (FetchDetailViewDataCoroutine).
        activity.detailViewHelper.detailViewModel.picTextAdFlow.value =
            Pair(listOf(PictureItemInfo.DetailGAME4ItemInfo(game, "req-7", 0)), null)
        shadowOf(Looper.getMainLooper()).idle()
        val row = findView(detail, SelfRenderConstraintLayout::class.java)!!
        assertTrue(StartProgram.texts(row).contains("Row Game"))

        val button = row.findViewById<DetailGameAdDownloadButton>(R.id.btn_ad_down_load)!!
        assertEquals("org.example.row", button.groupInfo!!.gameInfo!!.gamePackageName)
        // Its button: the game downloads through the market, whose page opens, and the button is told
        // each task state.
        assertEquals(DOWNLOAD_STATES, button.clickThroughDownloadStates { row.downloadView!!.taskStatus?.taskState })
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith(game.makDplinkUrl))
    }

    private fun <T : View> findView(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }

    /** On a phone's width: on Robolectric's 320 dp, adjustBrandWidth leaves the brand (the intro, beside the "Ad" label) no width. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theSheetsBarAdIsShownOpenedByItsTextAndClosedByItsLabel() {
        val sheet = openTheSheetFromTheViewer()
        val ad = loadStandInAds().first()
        // The bar ad (ad 10), as the detail's load asks for it under the server's text ad slot (type 5).
        val holder = PictorialChildDetailView.getDetailAdBarViewOf(sheet) as DetailAdBarView
        val bar = holder.binding.adBarView as DetailAd10BarView
        StartProgram.idleUntil(Duration.ofMillis(100)) { holder.isShown && bar.isShown }
        assertEquals(View.GONE, holder.binding.gameAdBarView.visibility)
        assertTrue(StartProgram.texts(bar).containsAll(listOf(ad.title, ad.brand)))

        StartProgram.scrollInto(bar)
        StartProgram.tap(bar.findViewById<View>(R.id.tv_ad_intro)!!)
        assertEquals(ad.landingUrl, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(ad.adId, AdReporter.recent.last { it.event == "ad_click" }.params["ad_id"])
        assertEquals(View.VISIBLE, bar.visibility)

        StartProgram.tap(bar.findViewById<View>(R.id.tv_ad_value)!!)
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.GONE, holder.visibility)
    }

    @After
    fun clearTheStartsLockScreenAds() = endTheStartsAdLoad()

    /**
     * The magazine turned on as a new user does: its start's ad set-up stores the content server's slot config
     * with the detail scene's game switch (extData.gameAdConfig). Then a link opens the server's group g-pier,
     * which the server sends with its game (a stored group keeps none: PictorialGroupInfo has no gameInfo) and its
     * article, which the sheet's header starts to load as the picture shows; a tap on its picture opens its sheet,
     * whose load hands the group's game to the sheet's game bar.
     */
    private lateinit var link: ActivityController<*>

    private fun openTheGamesSheetFromALink(): PictorialChildDetailView {
        InitHelper.isInitialized = false
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(app)
        StartProgram.idleUntil(Duration.ofMillis(100)) { AdSlotManager.getGameConfigInfoSync() != null }
        val link = StartProgram.launchIntent(app, PictorialDeepLinkActivity::class.java.name)
            .setData(Uri.parse("pictorial://detail?groupId=g-pier&imageId=p-pier"))
        this.link = StartProgram.launch(link)
        val activity = this.link.get() as PictorialDeepLinkActivity
        StartProgram.idleUntil(Duration.ofMillis(100)) { activity.viewPagerHelper.getCurrentData()?.id == "g-pier" }
        val root = activity.window.decorView
        PictorialViewerTouchTest().touch(root, root.width / 2f to root.height / 2f)
        return activity.getDetailView()!!
    }

    @Test
    fun theGroupsGameIsShownOnTheGameBarAndClosed() {
        val sheet = openTheGamesSheetFromALink()
        val holder = PictorialChildDetailView.getDetailAdBarViewOf(sheet) as DetailAdBarView
        val gameBar = holder.binding.gameAdBarView as DetailAd10GameBarView
        StartProgram.idleUntil(Duration.ofMillis(100)) { holder.isShown && gameBar.isShown }
        // The game's bar takes the ad 10 bar's place.
        assertEquals(View.GONE, holder.binding.adBarView.visibility)
        assertTrue(StartProgram.texts(gameBar).containsAll(listOf("Harbour Run", "Race the boats home")))

        // Its download button through the market's download states.
        val button = gameBar.binding.btnAdDownLoad
        assertEquals(HnProgressButton.STATE_IDLE, button.state)
        assertEquals(DOWNLOAD_STATES, button.clickThroughDownloadStates())

        // A tap on its text leaves it; one on its "Ad" label closes it.
        StartProgram.scrollInto(gameBar)
        StartProgram.tap(gameBar.binding.tvAdIntro)
        assertEquals(View.VISIBLE, holder.visibility)
        StartProgram.tap(gameBar.findViewById<View>(R.id.tv_ad_value)!!)
        assertEquals(View.GONE, holder.visibility)
    }

    @Test
    fun theGamesBottomBarRisesUnderTheOpenedFullTextAndOpensTheGame() {
        val detail = openTheGamesSheetFromALink()
        val holder = PictorialChildDetailView.getDetailAdBarViewOf(detail)
        StartProgram.idleUntil(Duration.ofMillis(100)) { holder.isShown }

        // The article finishes loading after the sheet's guess-like list has come (the host's WebView loads
        // nothing: its client is told, as a device's WebView tells it); the full text's entry ("view all") shows then.
        val header = PictorialChildDetailView.getHeaderViewOf(detail)
        val entry = header.binding.fullTextGroup
        val article = "https://magazine.example/articles/pier"
        StartProgram.idleUntil(Duration.ofMillis(100)) { header.webView?.let { shadowOf(it).lastLoadedUrl } == article }
        StartProgram.idleUntil(Duration.ofMillis(100)) { detail.viewModel?.picTextAdFlow?.value != null }
        assertTrue(!entry.isShown)
        header.webView!!.let { shadowOf(it).webViewClient.onPageFinished(it, article) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(entry.isShown)

        // The reader taps it; the article runs past the screen (the host's WebView draws no page: the header stands
        // at an article's height); the reader slides the sheet up and scrolls a screen into it, past the title and the
        // top game bar (and the list's hidden sub header, whose bounds the detail keeps from a frame before the content).
        StartProgram.scrollInto(entry)
        StartProgram.tap(entry)
        assertEquals(View.GONE, entry.visibility)
        header.minimumHeight = 5_000
        shadowOf(Looper.getMainLooper()).idle()
        (detail.parent.parent as PictorialParentScrollView).scrollTo(0, detail.top)
        val top = PictorialChildDetailView.getTitleViewOf(detail).height + holder.height
        detail.findViewById<RecyclerView>(R.id.recycler_view)!!.scrollBy(0, top + detail.height)
        shadowOf(Looper.getMainLooper()).idle()

        val bottom = detail.findViewById<DetailAd10GameBottomView>(R.id.detail_ad_bottom_game)!!
        assertEquals(View.VISIBLE, bottom.visibility)
        assertTrue(StartProgram.texts(bottom).containsAll(listOf("Harbour Run", "Race the boats home")))

        while (shadowOf(app).nextStartedActivity != null) continue
        StartProgram.tap(bottom.findViewById<View>(R.id.tv_ad_intro)!!)
        // A game not downloaded yet opens its page (ClickDispatcher 3).
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("gamecenter://detail?id=com.example.harbourrun"))
        // Back from the game's page (the detail stopped and started again), the full text is still open under its bar.
        link.pause().stop()
        link.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, entry.visibility)
        assertEquals(View.VISIBLE, bottom.visibility)
        StartProgram.tap(bottom.findViewById<View>(R.id.tv_ad_value)!!)
        assertEquals(View.GONE, bottom.visibility)
    }
}
