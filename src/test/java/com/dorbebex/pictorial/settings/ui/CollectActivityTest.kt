package com.dorbebex.pictorial.settings.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.hihonor.magazine.host.StartProgram
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    /** The grid's spacing reads the A/B store through ConfigReader's lazy store: let the next test make its own. */
    @After
    fun freshConfigStore() {
        val store = ReflectionHelpers.getStaticField<Any>(ConfigReader::class.java, "storeDelegate")
        ReflectionHelpers.setField(store, "initializer", ConfigParamsLoader)
        ReflectionHelpers.setField(store, "_value", ReflectionHelpers.getStaticField<Any>(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE"))
        ConfigReader.cache.clear()
    }

    /** Settings 4: the collected pictures listed from the local database; a tap opens the detail on it. */
    @Test
    fun listsTheCollectedPicturesAndOpensOneInTheDetail() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        storeTwoFavourites()
        val activity = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        idleUntil { activity.adapter.data.size == 2 }
        assertEquals(2, activity.adapter.data.size)

        activity.adapter.onItemClickListener.onItemClick(activity.adapter, null, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PictorialDetailActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("magazine_link_data_index", -1))
        assertEquals("pictorial_favor", started.getStringExtra("magazine_link_from_page"))
        val groups = started.getParcelableArrayListExtra<PictorialGroupDto>("magazine_link_data")!!
        assertEquals(activity.adapter.data.map { (it as com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo).id }, groups.map { it.groupId })
    }

    /** Settings 4, the lock screen's favourites: one opened in its detail, taken out of the favourites there, the list read again. */
    @Test
    fun lockScreenFavouriteOpenedRemovedInItsDetailAndTheListReloaded() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        val dao = PictorialDbManager.database.pictorialStateDao()
        storeTwoFavourites()
        val list = StartProgram.launch(
            StartProgram.launchIntent(context, CollectScreenLockActivity::class.java.name)
        ).get() as CollectScreenLockActivity
        val adapter = list.binding.recycleView.adapter as CollectAdapter
        idleUntil { adapter.itemCount == 2 }
        adapter.mOnItemClickListener!!.onItemClick("http://img/f1")
        val opened = shadowOf(list).nextStartedActivityForResult
        assertEquals(CollectDetailActivity::class.java.name, opened.intent.component!!.className)

        val detail = StartProgram.launch(opened.intent).get() as CollectDetailActivity
        idleUntil { detail.srcId == "f1" }
        detail.binding.imgCollect.performClick()
        assertEquals(context.getString(com.hihonor.magazine.R.string.hn_pictorial_collect_detail_removed), detail.binding.tvCollect.text.toString())
        detail.onBackPressed()
        idleUntil { detail.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertNull(Executors.newSingleThreadExecutor().submit<PictorialStateInfo?> { dao.getStateInfo("f1") }.get())

        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, null)
        idleUntil { adapter.itemCount == 1 }
        assertEquals("f2", adapter.items.single().id)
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
        ContentServerStandIn.start(context)
        KeyguardProvider.inserted.clear()
        com.bumptech.glide.Glide.tearDown() // its cache in this test's directory, where the file is looked for
        Robolectric.setupContentProvider(KeyguardProvider::class.java, Uri.parse(AccountUtils.getMagazineUnlockUri()).authority)
        val address = context.getSharedPreferences("grs_routes", 0).getString("RELEASE", null) + "images/harbour.png"
        Executors.newSingleThreadExecutor().submit {
            PictorialDbManager.database.pictorialStateDao()
                .insertOrUpdate(PictorialStateInfo("f1", address, null, 1, "Harbour", null, 1000L))
        }.get()
        val list = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        idleUntil { list.adapter.data.size == 1 }
        list.adapter.onItemClickListener.onItemClick(list.adapter, null, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val detail = StartProgram.launch(shadowOf(list).nextStartedActivityForResult.intent).get()
        idleUntil { detail.findViewById<View>(com.hihonor.magazine.R.id.ll_pictorial_add_to_lock) != null }

        detail.findViewById<View>(com.hihonor.magazine.R.id.ll_pictorial_add_to_lock)!!.performClick()
        idleUntil { KeyguardProvider.inserted.isNotEmpty() }
        val name = KeyguardProvider.inserted.single().removePrefix("pictures:")
        val picture = java.io.File(com.bumptech.glide.Glide.getPhotoCacheDir(context), name)
        assertArrayEquals(javaClass.getResourceAsStream("/contentserver/images/harbour.png")!!.readBytes(), picture.readBytes())
        val added = context.getString(com.hihonor.magazine.R.string.hn_pictorial_added_to_lock_screen_carousel)
        idleUntil { added in StartProgram.texts(detail.window.decorView) }
        assertTrue(added in StartProgram.texts(detail.window.decorView))
    }

    private fun storeTwoFavourites() {
        Executors.newSingleThreadExecutor().submit {
            val dao = PictorialDbManager.database.pictorialStateDao()
            dao.insertOrUpdate(PictorialStateInfo("f1", "http://img/f1", null, 1, "Harbour", null, 1000L))
            dao.insertOrUpdate(PictorialStateInfo("f2", "http://img/f2", null, 1, "Dunes", null, 2000L))
        }.get()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
