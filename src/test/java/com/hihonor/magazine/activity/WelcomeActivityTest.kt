package com.hihonor.magazine.activity

import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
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
import unnamed.PictorialSettings

/** The launcher is the welcome screen; a tap on its switch turns the magazine on and it closes. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Test
    fun theLauncherShowsTheProtocolAndItsSwitchTurnsTheMagazineOn() {
        val app = RuntimeEnvironment.getApplication()
        // the device's lock-screen carousel feature, which the magazine's init reads
        Settings.Global.putInt(app.contentResolver, "enable_magazinelock_carousel_feature", 1)
        val controller = StartProgram.launch(StartProgram.launchIntent(app, ""))
        val activity = controller.get() as WelcomeActivity
        assertFalse(activity.isFinishing)
        val protocol = activity.findViewById<TextView>(R.id.welcome_privacy_tv)!!.text as Spanned
        assertEquals(4, protocol.getSpans(0, protocol.length, ClickableSpan::class.java).size)
        assertTrue(StartProgram.texts(activity.window.decorView).contains(activity.getString(R.string.hn_pictorial_enable_pictorial)))
        // (its links are tapped in PermissionDialogFragmentTest, whose native graphics lay the text out as drawn)
        StartProgram.tap(activity.findViewById(R.id.singleline_switch)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PictorialSettings.isPictorialEnabled())
        assertTrue(activity.isFinishing)
    }
}
