package com.dorbebex.pictorial.settings.ui

import android.os.Looper
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.main.ui.activity.PictorialDetailActivity
import com.hihonor.magazine.host.StartProgram
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialDbManager

@RunWith(RobolectricTestRunner::class)
class CollectActivityTest {

    /** Settings 4: the collected pictures listed from the local database; a tap opens the detail on it. */
    @Test
    fun listsTheCollectedPicturesAndOpensOneInTheDetail() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        Executors.newSingleThreadExecutor().submit {
            val dao = PictorialDbManager.database.pictorialStateDao()
            dao.insertOrUpdate(PictorialStateInfo("f1", "http://img/f1", null, 1, "Harbour", null, 1000L))
            dao.insertOrUpdate(PictorialStateInfo("f2", "http://img/f2", null, 1, "Dunes", null, 2000L))
        }.get()
        val activity = StartProgram.launch(
            StartProgram.launchIntent(context, CollectActivity::class.java.name)
        ).get() as CollectActivity
        for (i in 0 until 100) {
            if (activity.adapter.data.size == 2) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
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
}
