package com.hihonor.hm.remoteconfig

import com.hihonor.magazine.host.StartProgram
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import retrofit2.Retrofit
import standin.contentserver.ContentServerStandIn
import unnamed.ContentConfigApi
import unnamed.MobileAccelerateInterceptor
import unnamed.ServiceFactory

/**
 * The program's client (ServiceFactory, built on its first request with the application's context)
 * fetches the remote config from its service and hands its values to the network acceleration
 * options that its client goes through.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Before
    @After
    fun freshRequestClient() = StartProgram.freshRequestClient()

    @Test
    fun theProgramsClientFetchesTheConfigAndHandsItsValuesOn() {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        val server = RemoteConfigStandInServer.start(8730)
        val asked = server.requests
        // create() blocks on the config fetch, so it runs off the main thread as its callers do.
        Executors.newSingleThreadExecutor().submit { ServiceFactory.create(ContentConfigApi::class.java) }.get(30, TimeUnit.SECONDS)

        val client = ReflectionHelpers.getField<Retrofit>(ServiceFactory, "retrofit").callFactory() as OkHttpClient
        val values = client.interceptors.filterIsInstance<MobileAccelerateInterceptor>().single().options.remoteConfig
        assertEquals("130", values["track_report_max_count"])
        assertEquals(4, values.size)
        assertEquals(asked + 1, server.requests)
    }
}
