/*
 * Checks the application's start-up under Robolectric. After attachBaseContext and onCreate, the
 * client factory holds the app, and the handlers, network callback, account-removal receiver and
 * instrumentation interceptor are registered. The second test calls the network callback by hand
 * with the magazine agreed to and an empty parameter store, then waits for the fetched parameters
 * to land. It checks that the callback stays registered until a later call finds the parameters
 * cached and unregisters it.
 */
package com.hihonor.magazine

import android.content.Context
import android.net.ConnectivityManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.hihonor.magazine.host.HostInstrumentationShadow
import com.hihonor.magazine.host.StartProgram
import standin.contentserver.ContentServerStandIn
import unnamed.InstrumentationInterceptor
import unnamed.OsDbManager
import unnamed.PictorialSettings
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
        // Exactly five handlers; adding or removing one in onCreate changes this count.
        assertEquals(5, app.handlerRegistry.handlers.size)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        assertTrue(shadowOf(cm).networkCallbacks.contains(app.networkCallback))
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT") })
        assertTrue(UnitValue.registered)
        // The shadow gives the activity thread Robolectric's Instrumentation back, so the
        // program's own one is read from the shadow's field.
        assertTrue(HostInstrumentationShadow.programInstrumentation is InstrumentationInterceptor)
        // onCreate's last step
        assertNotNull(ToastUtils2.netConfirmedAction)
    }

    /** The network callback: with the magazine on and no parameters cached it fetches them and stays; once they are cached it goes. */
    @Test
    fun theNetworkCallbackFetchesTheSystemParametersWhileTheMagazineIsOnAndNoneAreCached() {
        // Drops any cached request client so that this test's requests are routed to the content
        // server started below.
        StartProgram.freshRequestClient()
        val app = RuntimeEnvironment.getApplication() as HnPictorialApplication
        ContentServerStandIn.start(app)
        PictorialSettings.setPictorialAgreement(0, true, false)
        val store = app.getSharedPreferences("system_params_v2", Context.MODE_PRIVATE)
        assertTrue(store.all.isEmpty())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        app.networkCallback.onAvailable(cm.activeNetwork!!)
        // Polls while the clock moves on 50 ms a round, because the fetch runs off the main thread
        // before it writes the store.
        StartProgram.idleUntil(Duration.ofMillis(50)) { store.contains("nested_page_max_num") }
        assertEquals("5", store.getString("nested_page_max_num", null))
        assertTrue(shadowOf(cm).networkCallbacks.contains(app.networkCallback))

        app.networkCallback.onAvailable(cm.activeNetwork!!)
        // The second call finds the parameters cached and unregisters the callback at once, with
        // no looper run in between.
        assertFalse(shadowOf(cm).networkCallbacks.contains(app.networkCallback))
        // Clears the client again so that later tests do not reuse the one built against this
        // server.
        StartProgram.freshRequestClient()
    }
}
