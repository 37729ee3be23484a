/*
 * Runs the application's power-kit action under Robolectric and follows one resource through
 * PowerKitServer: applied once the kit connects, reported as over-used after ten minutes of
 * main-looper time, then released. The @Before step resets the server and destroys the proxy's
 * kit, so each test starts from a reset server and a proxy with no kit. The proxy's private field
 * is read by reflection to check which kit version it picked.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat

import android.os.Looper
import com.hihonor.cloudservice.distribute.powerkit.compat.proxy.PowerKit6xProxy
import com.hihonor.cloudservice.distribute.powerkit.compat.proxy.PowerKitProxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContextHolder
import unnamed.PowerKitServer
import unnamed.ServiceFactory

class KitsTestApplication : AppContextHolder()

@RunWith(RobolectricTestRunner::class)
class PowerKitTest {
    @Before
    fun freshService() {
        PowerKitServer.reset()
        PowerKitProxy.destroyPowerKit()
    }

    @Test
    fun theAppsPowerKitActionHoldsTheResourceOnThe6xKitUntilItsSinkHearsOfOverUseThenReleasesIt() {
        val pkg = RuntimeEnvironment.getApplication().packageName
        // What the application's attachBaseContext hands to the content server client's calls.
        ServiceFactory.powerKitAction!!.invoke()
        // Drains the main looper so that work the action posted there has run before the
        // connection is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PowerKitProxy.isConnected)
        // This device reports MagicOS 7 (MAGIC_SDK_INT 33): the 6.x kit.
        val proxy = PowerKitProxy::class.java.getDeclaredField("proxy").apply { isAccessible = true }
        assertTrue(proxy.get(PowerKitProxy) is PowerKit6xProxy)
        // The package is passed twice, matching the pkg/pkg entries in the history below.
        assertEquals(512, PowerKitServer.get().heldResources(pkg, pkg))

        // Moves the main looper's clock on ten minutes so that the delayed over-use report runs;
        // without it the resource stays held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))

        // The over-use reached PerfMonitor's state sink, which gave the resource back.
        assertEquals(0, PowerKitServer.get().heldResources(pkg, pkg))
        // The order matters: the release must come after the over-use, which shows that the sink
        // released the resource in answer to the report.
        assertEquals(
            listOf("apply $pkg/$pkg 512", "over-use $pkg/$pkg 512", "release $pkg/$pkg 512"),
            PowerKitServer.get().history()
        )
    }
}
