/*
 * Checks which store a game deeplink opens in as packages are installed in Robolectric's package
 * manager. With neither store installed nothing starts. With only the market installed, the market
 * link opens. With the game centre installed and preferred, the game link opens. Each link gets
 * the caller name under its own store's query key, and the last call shows that turning the
 * preference off falls back to the market.
 */
package com.hihonor.gamecenter.attributionsdk.download.deeplink

import android.content.Intent
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkManageTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a bare PackageInfo with the shadow package manager so that the package counts as
     * installed.
     */
    private fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @Test
    fun aGamePageOpensInTheGameCentreWhenPreferredAndInstalledElseInTheMarket() {
        val gc = "gamecenter://detail?id=7"
        val mk = "market://details?id=com.example.game"
        DeeplinkManage.startDeeplink(app, gc, mk, "magazine", true)
        // Neither store is installed yet, so no activity starts and the call returns without
        // throwing.
        assertNull(shadowOf(app).nextStartedActivity)

        install("com.hihonor.appmarket")
        DeeplinkManage.startDeeplink(app, gc, mk, "magazine", true)
        val market = shadowOf(app).nextStartedActivity
        assertEquals("com.hihonor.appmarket", market.`package`)
        assertEquals("$mk&caller=magazine", market.dataString)
        // Only the NEW_TASK bit is checked: a start from an application context rather than an
        // activity needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, market.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        install("com.hihonor.gamecenter")
        DeeplinkManage.startDeeplink(app, gc, mk, "magazine", true)
        val game = shadowOf(app).nextStartedActivity
        assertEquals("com.hihonor.gamecenter", game.`package`)
        assertEquals("$gc&thirdsourceid=magazine", game.dataString)

        DeeplinkManage.startDeeplink(app, gc, mk, "magazine", false)
        assertEquals("com.hihonor.appmarket", shadowOf(app).nextStartedActivity.`package`)
    }
}
