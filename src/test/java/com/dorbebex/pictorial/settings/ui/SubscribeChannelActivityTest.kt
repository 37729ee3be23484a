/*
 * Checks the channel-subscription screen against a local content server started by
 * ContentServerStandIn. The test resets the request client, starts the server and turns the
 * magazine on, then waits until ChannelInfoManager has loaded channels before opening the
 * activity. It taps two sub-channel rows and confirms. The choice must then agree in three places:
 * the server's kept "channels" set, ChannelInfoManager's checked ids, and the lightIds of a
 * freshly opened activity.
 */
package com.dorbebex.pictorial.settings.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /**
     * Searches depth first and returns the parent of the first TextView whose text matches, so the
     * tap lands on the whole row rather than its label; returns null when nothing matches.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view.parent as View
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /**
     * Settings 3: with the magazine on, the program's load brings the server's channels; two
     * sub-channels toggled and saved, the choice kept here and on the server.
     */
    @Test
    fun listsTheServersChannelsAndSavesTheChoiceToTheServer() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.freshRequestClient()
        val server = ContentServerStandIn.start(context)
        StartProgram.turnMagazineOn(context)
        // The activity is opened only after the channel list is non-empty, so its rows are built
        // from the server's channels and not from an empty set.
        StartProgram.idleUntil(Duration.ofMillis(100)) { runBlocking { ChannelInfoManager.getAllChannels() }.isNotEmpty() }
        val activity = open()
        val root = activity.window.decorView
        assertEquals(true, StartProgram.texts(root).containsAll(listOf("Recommended", "Coast", "Harbours", "Fields", "Meadows")))

        val toggled = setOf("20001", "20002")
        // Tapping flips each channel, so the expected set is the toggled ids minus those already
        // lit; if 20001 starts lit, the taps turn it off and expected is {20002}.
        val expected = toggled - activity.lightIds
        StartProgram.tap(find(root, "Harbours")!!)
        StartProgram.tap(find(root, "Meadows")!!)
        StartProgram.tap(activity.mBinding.sysConfirmButton)
        // The save reaches the server asynchronously, so the test polls the server's kept set
        // before asserting on it.
        StartProgram.idleUntil(Duration.ofMillis(20)) { server.kept("channels").intersect(toggled) == expected }
        assertEquals(expected, server.kept("channels").intersect(toggled))
        assertEquals(expected, runBlocking { ChannelInfoManager.getCheckedChannelIds() }.intersect(toggled))
        // A second open reads the saved choice back, which checks that it persisted beyond the
        // first activity.
        assertEquals(expected, open().lightIds.intersect(toggled))
    }
}
