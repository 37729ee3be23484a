package com.hihonor.hm.remoteconfig

import com.dorbebex.pictorial.main.ui.activity.endTheStartsAdLoad
import com.hihonor.magazine.host.StartProgram
import java.time.Duration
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
import unnamed.InitHelper
import unnamed.MobileAccelerateInterceptor
import unnamed.ServiceFactory

/**
 * The program's client (ServiceFactory, built on the start's first request to the content server)
 * fetches the remote config from its service and hands its values to the network acceleration
 * options that its client goes through.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Before
    @After
    fun freshRequestClient() = StartProgram.freshRequestClient()

    @After
    fun endTheStartsAds() = endTheStartsAdLoad()

    private fun client() = ReflectionHelpers.getField<Retrofit?>(ServiceFactory, "retrofit")?.callFactory() as OkHttpClient?

    @Test
    fun theProgramsClientFetchesTheConfigAndHandsItsValuesOn() {
        ContentServerStandIn.start(RuntimeEnvironment.getApplication())
        val server = RemoteConfigStandInServer.start(8730)
        val asked = server.requests
        // The magazine turned on by the welcome switch: its init's requests build the client (an earlier test's init runs anew).
        InitHelper.isInitialized = false
        StartProgram.turnMagazineOn(RuntimeEnvironment.getApplication())
        StartProgram.idleUntil(Duration.ofMillis(100)) { client() != null }

        val values = client()!!.interceptors.filterIsInstance<MobileAccelerateInterceptor>().single().options.remoteConfig
        assertEquals("130", values["track_report_max_count"])
        assertEquals(4, values.size)
        assertEquals(asked + 1, server.requests)
    }
}
