package com.hihonor.cloudservice.distribute.powerkit.compat

import android.os.Looper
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
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.PerfMonitor
import unnamed.PowerKitServer

class KitsTestApplication : AppContextHolder()

@RunWith(RobolectricTestRunner::class)
@Config(application = KitsTestApplication::class)
class PowerKitTest {
    @Before
    fun freshService() {
        PowerKitServer.reset()
        PowerKitProxy.destroyPowerKit()
    }

    @Test
    fun applyPowerKitHoldsTheResourceUntilTheServiceReportsOverUseThenReleasesIt() {
        val pkg = RuntimeEnvironment.getApplication().packageName
        PerfMonitor.getInstance().applyPowerKit(512)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PowerKitProxy.isConnected)
        assertEquals(512, PowerKitServer.get().heldResources(pkg, pkg))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))

        assertEquals(0, PowerKitServer.get().heldResources(pkg, pkg))
        assertEquals(
            listOf("apply $pkg/$pkg 512", "over-use $pkg/$pkg 512", "release $pkg/$pkg 512"),
            PowerKitServer.get().history()
        )
    }
}
