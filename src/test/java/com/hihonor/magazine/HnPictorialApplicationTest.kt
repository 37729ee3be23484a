package com.hihonor.magazine

import android.content.Context
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.hihonor.magazine.host.HostInstrumentationShadow
import unnamed.InstrumentationInterceptor
import unnamed.OsDbManager
import unnamed.ServiceFactory
import unnamed.ToastUtils2
import unnamed.UnitValue

@RunWith(RobolectricTestRunner::class)
class HnPictorialApplicationTest {
    @Test
    fun attachBaseContextAndOnCreateRunToTheEnd() {
        val app = RuntimeEnvironment.getApplication() as HnPictorialApplication
        assertSame(app, ServiceFactory.contextRef?.get())
        assertNotNull(OsDbManager.cacheCallback)
        assertEquals(5, app.handlerRegistry.handlers.size)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        assertTrue(shadowOf(cm).networkCallbacks.contains(app.networkCallback))
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT") })
        assertTrue(UnitValue.registered)
        assertTrue(HostInstrumentationShadow.programInstrumentation is InstrumentationInterceptor)
        // onCreate's last step
        assertNotNull(ToastUtils2.netConfirmedAction)
    }
}
