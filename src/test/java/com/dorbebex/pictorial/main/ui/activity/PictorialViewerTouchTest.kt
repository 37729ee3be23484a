package com.dorbebex.pictorial.main.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.settings.ui.CollectActivity
import com.dorbebex.pictorial.settings.ui.favouriteStored
import com.dorbebex.pictorial.settings.ui.tapTheFavourite
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.contentserver.ContentServerStandIn
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import unnamed.FirstSlideScreenAdManager
import unnamed.PictorialDbManager
import unnamed.PictorialGuideView

/**
 * The start of a magazine turned on loads the lock-screen ads of its first-slide slot (type 6), which a later
 * viewer would show: they end, and they and the slots (kept in memory too) are cleared (statics outlive a test class).
 */
fun endTheStartsAdLoad() {
    StartProgram.idleUntil(Duration.ofMillis(100)) { !FirstSlideScreenAdManager.getAdLoading().get() }
    AdSlotManager.slotConfigInfos.clear()
    runBlocking { AdSlotManager.adSlotStorage.remove() }
    FirstSlideScreenAdManager.getAdList().clear()
}

/**
 * The main viewer used by touch on its window, on the groups that it stores from the content server
 * (the stand-in's channel 60000 groups, whose anchor is their article's link).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictorialViewerTouchTest {
    private val app get() = RuntimeEnvironment.getApplication()
    internal lateinit var activity: PictorialActivity
    private val helper get() = activity.viewPagerHelper as PictorialViewPagerHelper
    internal val root: View get() = activity.window.decorView

    private fun idleUntil(done: () -> Boolean) = StartProgram.idleUntil(Duration.ofMillis(100), done)

    /**
     * The magazine turned on by the welcome switch, the viewer opened from the start: its first-run guide lies
     * over it, and its load stores the server's groups (the stand-in's channel 60000), which it shows when it
     * is opened again.
     */
    @Before
    fun openViewer() {
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        StartProgram.turnMagazineOn(app)
        activity = StartProgram.launch(StartProgram.launchIntent(app, PictorialActivity::class.java.name)).get() as PictorialActivity
        idleUntil { guide() != null && Executors.newSingleThreadExecutor().submit<Boolean> { PictorialDbManager.database.pictorialGroupDao().queryById("g-dunes") != null }.get() }
    }

    @After
    fun endTheStartsAds() = endTheStartsAdLoad()

    /** The viewer opened again, on the server's group [id] (g-dunes unless named). */
    internal fun reopenOnTheServersGroup(id: String = "g-dunes") {
        guide()?.let { tap(it) }
        activity = StartProgram.launch(StartProgram.launchIntent(app, PictorialActivity::class.java.name)).get() as PictorialActivity
        idleUntil { helper.pictorialAdapter?.data?.any { it.id == id } == true }
        guide()?.let { tap(it) }
        repeat(helper.getItemCount()) {
            if (helper.getCurrentData()?.id != id) swipe(right = helper.pictorialAdapter!!.data.indexOfFirst { it.id == id } < helper.selectedIndex)
        }
        assertEquals(id, helper.getCurrentData()?.id)
    }

    internal fun guide(): PictorialGuideView? = activity.findViewById<ViewGroup>(android.R.id.content)!!
        .let { content -> (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<PictorialGuideView>().firstOrNull() }

    /** Finger down at the first point, moved through the others, up at the last; the looper runs between. */
    internal fun touch(target: View, vararg points: Pair<Float, Float>, holdMs: Long = 50) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, p: Pair<Float, Float>) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.first, p.second, 0)
            target.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        send(MotionEvent.ACTION_UP, points.last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun centre(view: View): Pair<Float, Float> {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return at[0] + view.width / 2f to at[1] + view.height / 2f
    }

    internal fun tap(view: View) = touch(root, centre(view))

    /** A swipe across the middle of the screen towards the right (the page before) or the left (the next). */
    internal fun swipe(right: Boolean) {
        val y = root.height / 2f
        val xs = (1..10).map { root.width * (if (right) 0.1f + it * 0.08f else 0.9f - it * 0.08f) }
        touch(root, *xs.map { it to y }.toTypedArray(), holdMs = 0)
    }

    /** The first-run guide lies over the viewer; a tap dismisses it and the viewer stays; a swipe then changes the group, and another takes it back (the guide lies over no later page). */
    @Test
    fun guideDismissedByATapThenASwipeChangesTheGroup() {
        val guide = guide()!!
        tap(guide)
        assertTrue(guide.parent == null)
        assertFalse(activity.isFinishing)

        val shown = helper.getCurrentData()!!.id
        val back = helper.selectedIndex == 0
        swipe(right = !back)
        val now = helper.getCurrentData()!!
        assertNotEquals(shown, now.id)
        // the page before may be the lock-screen ad that the start's own ad load placed (ScreenLockAdPageTest)
        assertTrue(now.isFirstSlideScreenAd() || StartProgram.texts(root).contains(now.title))
        // the guide comes no more: a swipe back shows the group again
        swipe(right = back)
        assertEquals(shown, helper.getCurrentData()!!.id)
    }

    /** A tap on a server group's picture opens its sheet with its "You may also like" list; an item opens the detail. */
    @Test
    fun aTapOpensTheSheetWhoseListOpensThePictureDetail() {
        reopenOnTheServersGroup()
        touch(root, root.width / 2f to root.height / 2f)
        val sheet = PictorialActivity.childDetailView(activity.binding)
        // the list comes with the detail's ads, which wait out their 10 s timeout on this host
        StartProgram.idleUntil(Duration.ofSeconds(1)) { text(sheet, "Lighthouse at night") != null }
        StartProgram.screenshot(activity)
        assertTrue(StartProgram.texts(sheet).contains("You may also like"))

        var item = text(sheet, "Lighthouse at night")!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PictorialDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    internal fun text(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it), text) }
        else -> null
    }

    /** The server's group made a favourite by the toolbar's heart; My favourites opened, its row's picture loaded. */
    private fun favouriteByTheHeart(): CollectActivity {
        reopenOnTheServersGroup()
        tap(activity.toolbarBinding!!.ivFavor)
        idleUntil { helper.getCurrentData()!!.isCollected }
        val favourites = StartProgram.launch(StartProgram.launchIntent(app, CollectActivity::class.java.name)).get() as CollectActivity
        // its list read to the end (the load-more's "No more"), the row's picture in
        idleUntil { favourites.loadMoreView.loadMoreStatus == LoadMoreView.STATUS_END && (row(favourites)?.findViewById<ImageView>(R.id.iv_ad_item)?.drawable as? BitmapDrawable) != null }
        return favourites
    }

    private fun row(favourites: CollectActivity): View? = favourites.recyclerView!!.getChildAt(0)

    /**
     * The toolbar's heart stores the group in "My favourites", whose row shows the server's picture, and fills with its count
     * one up (the server gives the group none: 0); tapped again, it takes it out and empties, the count back.
     */
    @Test
    fun theHeartAddsTheGroupToMyFavouritesAndTakesItOut() {
        val favourites = favouriteByTheHeart()
        val toolbar = activity.toolbarBinding!!
        val heart = { shadowOf(toolbar.ivFavor.drawable).createdFromResId to toolbar.tvFavorCount.text.toString() }
        assertEquals(R.drawable.icsvg_pictorial_favored_filled to "1", heart())
        assertEquals(listOf("g-dunes"), favourites.adapter.data.map { (it as FavoriteItemInfo).id })
        val thumb = (row(favourites)!!.findViewById<ImageView>(R.id.iv_ad_item)!!.drawable as BitmapDrawable).bitmap
        val served = BitmapFactory.decodeStream(javaClass.getResourceAsStream("/contentserver/images/meadow.png"))
        assertEquals(served.getPixel(served.width / 2, served.height / 2), thumb.getPixel(thumb.width / 2, thumb.height / 2))

        tap(activity.toolbarBinding!!.ivFavor)
        idleUntil { !helper.getCurrentData()!!.isCollected }
        assertEquals(R.drawable.icsvg_pictorial_none_favored to "0", heart())
        assertFalse(favouriteStored())
    }

    /** A favourite tapped in My favourites opens its detail, whose star (the picture's favourite) takes it out of the list by a tap. */
    @Test
    fun aFavouriteIsTakenOutFromItsDetail() {
        val favourites = favouriteByTheHeart()
        tapTheFavourite(favourites)
        val opened = shadowOf(favourites).nextStartedActivityForResult.intent
        val detail = StartProgram.launch(opened).get() as PictorialDetailActivity
        val star = { detail.findViewById<ImageView>(R.id.iv_pictorial_slide_favorite_img) }
        val filled = { shadowOf(star()!!.drawable).createdFromResId == R.drawable.icsvg_pictorial_favored_filled }
        idleUntil { star()?.isShown == true && filled() }
        assertTrue(star()!!.isShown)
        assertTrue(filled())
        val group = { (detail.viewPagerHelper as PictorialDetailViewPagerHelper).getCurrentData()!! }
        assertEquals("g-dunes", group().id)

        StartProgram.tap(star()!!)
        idleUntil { !filled() && !favouriteStored() }
        // the stored cancel, told to the observers after the page's own record, does not turn the star back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(filled())
        assertFalse(group().isCollected)
        detail.finish()
        shadowOf(favourites).receiveResult(opened, Activity.RESULT_OK, null)
        idleUntil { favourites.viewModel.collectedList.value?.isEmpty() == true }
        assertTrue(favourites.adapter.data.isEmpty())
        assertFalse(favouriteStored())
    }

    /** A long press on the picture opens its menu; its Save writes the picture and registers it in the gallery. */
    @Test
    fun longPressSaveWritesThePictureToTheGallery() {
        reopenOnTheServersGroup()
        touch(root, root.width / 2f to root.height / 2f, holdMs = ViewConfiguration.getLongPressTimeout() + 100L)
        val menu = ShadowDialog.getLatestDialog()
        touch(menu.window!!.decorView, centre(menu.findViewById<View>(R.id.cons_save)!!))
        val gallery = shadowOf(app.contentResolver)
        idleUntil { gallery.insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } }
        val saved = gallery.insertStatements.last { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertTrue(File(saved.contentValues.getAsString("_data")).length() > 0)
    }
}
