/*
 * Acting as the startup guide, the test turns the magazine agreement on and then off through the
 * database provider's update_pref call. It checks that init ran and that each change was
 * broadcast. The device settings, the calling uid and that uid's package are set before the
 * provider is created, and a local receiver records the switch state at every broadcast.
 */
package com.dorbebex.pictorial.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.hihonor.magazine.host.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import standin.contentserver.ContentServerStandIn
import unnamed.InitHelper
import unnamed.PictorialRefresher
import unnamed.PictorialSettings

/** The startup guide turns the agreement on and off through the provider; the broadcast goes out and the application's receiver runs the magazine's init. */
@RunWith(RobolectricTestRunner::class)
class AgreementBroadcastTest {
    @Test
    fun turningTheAgreementOnAndOffIsBroadcastAndTheReceiverInitsTheMagazine() {
        val app = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(app)
        StartProgram.freshRequestClient()
        // the device: its setup done, its carousel feature on; the caller is the startup guide
        Settings.Secure.putInt(app.contentResolver, "user_setup_complete", 1)
        Settings.Global.putInt(app.contentResolver, "enable_magazinelock_carousel_feature", 1)
        ShadowBinder.setCallingUid(20001)
        shadowOf(app.packageManager).setPackagesForUid(20001, "com.hihonor.hnstartupguide")
        // Reset so that the check after the first call passes only if that call's init sets the
        // static flag again, and not because an earlier test left it set.
        InitHelper.isInitialized = false
        Robolectric.setupContentProvider(PictorialDBProvider::class.java, PictorialRefresher.AUTHORITY)
        val heard = mutableListOf<Boolean>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard.add(PictorialSettings.isPictorialSwitchOn()) }
        }, IntentFilter("pictorial_agreement_status_changed"))
        val uri = Uri.parse("content://${PictorialRefresher.AUTHORITY}")
        fun agree(on: Boolean) {
            app.contentResolver.call(uri, "update_pref", null, Bundle().apply { putBoolean("enable_magazinelock", on) })
            // Drains the main looper so that work the call posts there, including delivery of the
            // local broadcast, has run before the assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }

        agree(true)
        assertTrue(InitHelper.isInitialized)
        agree(false)
        // Exactly two broadcasts, the first seeing the switch on and the second off; a duplicate
        // or lost broadcast changes the list.
        assertEquals(listOf(true, false), heard)
    }
}
