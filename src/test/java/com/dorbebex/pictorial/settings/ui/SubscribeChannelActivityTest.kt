package com.dorbebex.pictorial.settings.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.SubChannelInfo
import com.hihonor.magazine.host.StartProgram
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.contentserver.ContentServerStandIn
import unnamed.ChannelInfoManager

@RunWith(RobolectricTestRunner::class)
class SubscribeChannelActivityTest {

    private fun open(): SubscribeChannelActivity {
        val context = RuntimeEnvironment.getApplication()
        return StartProgram.launch(
            StartProgram.launchIntent(context, SubscribeChannelActivity::class.java.name)
        ).get() as SubscribeChannelActivity
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view.parent as View
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Settings 3: the stored channels listed, one sub-channel subscribed and one unsubscribed, saved. */
    @Test
    fun subscribesAndUnsubscribesAndSaves() {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        val subs = listOf(SubChannelInfo("1", "s1", "Harbour", "Harbour"), SubChannelInfo("1", "s2", "Dunes", "Dunes"))
        runBlocking {
            ChannelInfoManager.setAllChannels(listOf(ChannelInfo("1", "c1", "Landscape", "Landscape", null, null, "1", subs, null)))
            ChannelInfoManager.batchCheckChannel(listOf("s1"), true)
        }
        val activity = open()
        val root = activity.window.decorView
        assertEquals(true, StartProgram.texts(root).containsAll(listOf("Landscape", "Harbour", "Dunes")))

        find(root, "Dunes")!!.performClick()
        find(root, "Harbour")!!.performClick()
        activity.mBinding.sysConfirmButton.performClick()
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(setOf("s2"), runBlocking { ChannelInfoManager.getCheckedChannelIds() })
        assertEquals(setOf("s2"), open().lightIds)
    }
}
