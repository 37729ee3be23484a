package com.hihonor.magazine.activity

import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.dorbebex.pictorial.settings.ui.UserAgreementActivity
import com.hihonor.magazine.R
import com.hihonor.magazine.host.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.contentserver.ContentServerStandIn
import unnamed.PictorialSettings

/** Job 2 (start): the launcher is the welcome screen; a span opens its screen, the switch turns the magazine on and it closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the text laid out as drawn, so that a tap finds its link
class WelcomeActivityTest {
    @Test
    fun theLauncherShowsTheProtocolAndItsSwitchTurnsTheMagazineOn() {
        val app = RuntimeEnvironment.getApplication()
        // the content server that the switch's init loads from (its first load, left without a route, would hold the
        // load flag for the later tests of this sandbox)
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        // the device's lock-screen carousel feature, which the magazine's init reads
        Settings.Global.putInt(app.contentResolver, "enable_magazinelock_carousel_feature", 1)
        val controller = StartProgram.launch(StartProgram.launchIntent(app, ""))
        val activity = controller.get() as WelcomeActivity
        assertFalse(activity.isFinishing)
        val protocol = activity.findViewById<TextView>(R.id.welcome_privacy_tv)!!.text as Spanned
        assertEquals(4, protocol.getSpans(0, protocol.length, ClickableSpan::class.java).size)
        assertTrue(StartProgram.texts(activity.window.decorView).contains(activity.getString(R.string.hn_pictorial_enable_pictorial)))
        // the user agreement's span, tapped on the window, opens its screen
        StartProgram.tapText(activity.findViewById(R.id.welcome_privacy_tv)!!, activity.getString(R.string.hn_pictorial_protocol_agreement))
        assertEquals(UserAgreementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        StartProgram.tap(activity.findViewById(R.id.singleline_switch)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PictorialSettings.isPictorialEnabled())
        assertTrue(activity.isFinishing)
    }
}
