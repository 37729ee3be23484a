package com.dorbebex.pictorial.settings.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import org.robolectric.util.ReflectionHelpers
import unnamed.AccountUtils
import unnamed.CollectAdapter
import unnamed.ConfigParamsLoader
import unnamed.ConfigReader
import unnamed.PictorialDbManager

@RunWith(RobolectricTestRunner::class)
class CollectActivityTest {

    @After
    fun freshConfigStoreAndFavourites() = freshConfigStoreAndFavourite()

    /**
     * Settings 4: a favourite made with the star of the picture detail (opened on the server's group by
     * its deep link) is taken out there by a second tap; made again, it is listed in the favourites, with no page
     * loading under it, and opens the detail; in the lock screen's favourites it opens its own detail, is taken out
     * there, and both lists read it no more.
     */
    @Test
    fun favouriteMadeInTheDetailListedOpenedAndTakenOut() {
        val context = RuntimeEnvironment.getApplication()
        favouriteInTheDetail(takenOut = true)
        favouriteInTheDetail()
        val list = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        idleUntil { list.adapter.data.size == 1 }
        assertEquals("g-dunes", (list.adapter.data.single() as com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo).id)
        idleUntil { list.loadMoreView.loadMoreStatus == LoadMoreView.STATUS_END }
        assertEquals(LoadMoreView.STATUS_END, list.loadMoreView.loadMoreStatus)
        tapTheFavourite(list)
        val started = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(PictorialDetailActivity::class.java.name, started.component!!.className)
        assertEquals(listOf("g-dunes"), started.getParcelableArrayListExtra<PictorialGroupDto>("magazine_link_data")!!.map { it.groupId })

        val lockList = StartProgram.launch(
            StartProgram.launchIntent(context, CollectScreenLockActivity::class.java.name)
        ).get() as CollectScreenLockActivity
        val adapter = lockList.binding.recycleView.adapter as CollectAdapter
        idleUntil { adapter.itemCount == 1 }
        StartProgram.tap(lockList.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView)
        val opened = shadowOf(lockList).nextStartedActivityForResult
        assertEquals(CollectDetailActivity::class.java.name, opened.intent.component!!.className)
        val detail = StartProgram.launch(opened.intent).get() as CollectDetailActivity
        idleUntil { detail.srcId == "g-dunes" }
        assertEquals(context.getString(com.hihonor.magazine.R.string.hn_pictorial_collect_detail_collected), detail.binding.tvCollect.text.toString())
        StartProgram.tap(detail.binding.imgCollect)
        assertEquals(context.getString(com.hihonor.magazine.R.string.hn_pictorial_collect_detail_removed), detail.binding.tvCollect.text.toString())
        detail.onBackPressed()
        idleUntil { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(lockList).receiveResult(opened.intent, Activity.RESULT_OK, null)
        idleUntil { adapter.itemCount == 0 }
        assertEquals(0, adapter.itemCount)
        val again = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        idleUntil { false }
        assertEquals(0, again.adapter.data.size)
    }

    /**
     * Settings 4: a favourite taken out in the lock screen's favourites' detail, which a configuration change
     * (dark mode turned on, say) then makes anew with the favourite stored no more, is put back by the star:
     * it is stored again when the detail is left, and the list is told so.
     */
    @Test
    fun favouriteTakenOutPutBackAfterTheDetailIsMadeAnew() {
        val context = RuntimeEnvironment.getApplication()
        favouriteInTheDetail()
        val lockList = StartProgram.launch(
            StartProgram.launchIntent(context, CollectScreenLockActivity::class.java.name)
        ).get() as CollectScreenLockActivity
        idleUntil { lockList.binding.recycleView.findViewHolderForAdapterPosition(0) != null }
        StartProgram.tap(lockList.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView)
        val controller = StartProgram.launch(shadowOf(lockList).nextStartedActivityForResult.intent)
        idleUntil { (controller.get() as CollectDetailActivity).srcId == "g-dunes" }
        StartProgram.tap((controller.get() as CollectDetailActivity).binding.imgCollect)
        controller.recreate()
        idleUntil { !favouriteStored() }
        idleUntil { false } // the new detail reads the favourite's row
        val detail = controller.get() as CollectDetailActivity
        StartProgram.tap(detail.binding.imgCollect)
        assertEquals(context.getString(com.hihonor.magazine.R.string.hn_pictorial_collect_detail_collected), detail.binding.tvCollect.text.toString())
        detail.onBackPressed()
        idleUntil { detail.isFinishing && favouriteStored() }
        assertTrue(favouriteStored())
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
    }

    /** The system keyguard's magazine provider (the host this app plugs into): records the rows inserted. */
    class KeyguardProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            inserted += uri.lastPathSegment + ":" + values?.getAsString("name")
            return Uri.withAppendedPath(uri, inserted.size.toString())
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        companion object { val inserted = java.util.Collections.synchronizedList(mutableListOf<String>()) }
    }

    /**
     * Settings 4: a favourite set to the lock screen from its detail's add row. The favourites' groups carry
     * no local path (PictorialPictureDto.toEntity), so the detail takes the picture through Glide's cache
     * from its address (the content stand-in's); the keyguard's provider gets that file's name.
     */
    @Test
    fun favouriteSetToTheLockScreenReachesTheKeyguardsProvider() {
        val context = RuntimeEnvironment.getApplication()
        KeyguardProvider.inserted.clear()
        com.bumptech.glide.Glide.tearDown() // its cache in this test's directory, where the file is looked for
        Robolectric.setupContentProvider(KeyguardProvider::class.java, Uri.parse(AccountUtils.getMagazineUnlockUri()).authority)
        favouriteInTheDetail()
        val list = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        tapTheFavourite(list)
        val detail = StartProgram.launch(shadowOf(list).nextStartedActivityForResult.intent).get()
        idleUntil { detail.findViewById<View>(com.hihonor.magazine.R.id.ll_pictorial_add_to_lock) != null }

        StartProgram.tap(detail.findViewById<View>(com.hihonor.magazine.R.id.ll_pictorial_add_to_lock)!!)
        idleUntil { KeyguardProvider.inserted.isNotEmpty() }
        val name = KeyguardProvider.inserted.single().removePrefix("pictures:")
        val picture = java.io.File(com.bumptech.glide.Glide.getPhotoCacheDir(context), name)
        assertArrayEquals(javaClass.getResourceAsStream("/contentserver/images/meadow.png")!!.readBytes(), picture.readBytes())
        val added = context.getString(com.hihonor.magazine.R.string.hn_pictorial_added_to_lock_screen_carousel)
        idleUntil { added in StartProgram.texts(detail.window.decorView) }
        assertTrue(added in StartProgram.texts(detail.window.decorView))
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/**
 * The grid's spacing reads the A/B store through ConfigReader's lazy store: let the next test make its
 * own. The favourites' database outlives a test in its lazy holder: the favourite made here goes.
 */
internal fun freshConfigStoreAndFavourite() {
    val store = ReflectionHelpers.getStaticField<Any>(ConfigReader::class.java, "storeDelegate")
    ReflectionHelpers.setField(store, "initializer", ConfigParamsLoader)
    ReflectionHelpers.setField(store, "_value", ReflectionHelpers.getStaticField<Any>(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"))
    ConfigReader.cache.clear()
    Executors.newSingleThreadExecutor().submit { PictorialDbManager.database.pictorialStateDao().deleteById("g-dunes") }.get()
}

/**
 * The server's group (one that the server lets be a favourite: collectionFlag 1) opened in the picture detail by its deep link,
 * and its star tapped: the star fills with the page's group collected, the toolbar's heart (kept for the open sheet) with it,
 * and the favourite is stored. [takenOut]: a second tap empties both, and the favourite is stored no more.
 */
internal fun favouriteInTheDetail(takenOut: Boolean = false) {
    val context = RuntimeEnvironment.getApplication()
    StartProgram.freshRequestClient()
    ContentServerStandIn.start(context)
    val detail = StartProgram.launch(
        StartProgram.launchIntent(context, PictorialDeepLinkActivity::class.java.name)
            .setData(Uri.parse("pictorial://detail?groupId=g-dunes&imageId=p-dunes"))
    ).get() as PictorialDetailActivity
    val star = { detail.findViewById<ImageView>(com.hihonor.magazine.R.id.iv_pictorial_slide_favorite_img) }
    StartProgram.idleUntil(Duration.ZERO) { star()?.isShown == true }
    val collected = { (detail.viewPagerHelper as PictorialDetailViewPagerHelper).currentData!!.isCollected }
    val shows = { on: Boolean ->
        val drawable = if (on) com.hihonor.magazine.R.drawable.icsvg_pictorial_favored_filled else com.hihonor.magazine.R.drawable.icsvg_pictorial_none_favored
        favouriteStored() == on && collected() == on && listOf(star()!!, detail.toolbarBinding!!.ivFavor).all { shadowOf(it.drawable).createdFromResId == drawable }
    }
    for (on in if (takenOut) listOf(true, false) else listOf(true)) {
        StartProgram.tap(star()!!)
        StartProgram.idleUntil(Duration.ZERO) { shows(on) }
        assertTrue(shows(on))
    }
    detail.finish()
}

/** Whether the favourite is stored (read off the main thread, as Room asks). */
internal fun favouriteStored(): Boolean =
    Executors.newSingleThreadExecutor().submit<PictorialStateInfo?> { PictorialDbManager.database.pictorialStateDao().getStateInfo("g-dunes") }.get() != null

/** The favourite's row in My favourites tapped, once the list is read to its end ("No more") and laid out. */
internal fun tapTheFavourite(list: CollectActivity) {
    StartProgram.idleUntil(Duration.ofMillis(100)) { list.loadMoreView.loadMoreStatus == LoadMoreView.STATUS_END && list.recyclerView!!.getChildAt(0) != null }
    StartProgram.tap(list.recyclerView!!.getChildAt(0))
    StartProgram.idleUntil(Duration.ofMillis(100)) { shadowOf(list).peekNextStartedActivityForResult() != null }
}
