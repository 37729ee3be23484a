package unnamed

import android.content.Context
import com.dorbebex.pictorial.configuration.net.entities.SystemParamsBody
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.hm.remoteconfig.RemoteConfigStandInServer
import com.sun.net.httpserver.HttpServer
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.contentserver.ContentServerStandIn

/**
 * With the application's context, ServiceFactory fetches the remote config before it builds its
 * client (HTTP DNS path), and the client answers the content server's calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceFactoryTest.App::class)
class ServiceFactoryTest {
    class App : AppContextHolder()

    @Test
    fun clientWithTheAppsContextFetchesRemoteConfigAndAnswersContentCalls() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        RemoteConfigStandInServer.start(8730)
        ServiceFactory.contextRef = WeakReference(context)
        // The client is built once per process; another test's client without a context is dropped here.
        ServiceFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(ServiceFactory, null)
        // create() blocks on the remote config fetch, so it runs off the main thread as its callers do.
        val result = Executors.newSingleThreadExecutor().submit<ApiResult<*>> {
            runBlocking { ServiceFactory.create(ContentConfigApi::class.java).getOnlineParamList(SystemParamsBody("", "pictorial", null)) }
        }.get(30, TimeUnit.SECONDS)
        assertNotNull(RemoteConfigManager.instance)
        assertEquals(ApiResult.Success::class.java, result.javaClass)
    }

    @Test
    fun aConfigServiceAnsweringAnEmptyBodyStillLetsTheClientBeBuilt() {
        val context = RuntimeEnvironment.getApplication()
        ContentServerStandIn.start(context)
        // The config service's setting pointed at a service that answers 200 with no body.
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        empty.createContext("/") { it.requestBody.readBytes(); it.sendResponseHeaders(200, -1); it.close() }
        empty.start()
        context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE).edit()
            .putString("path", "http://127.0.0.1:${empty.address.port}").commit()
        RemoteConfigManager.instance = null
        ServiceFactory.contextRef = WeakReference(context)
        val retrofit = ServiceFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        retrofit.set(ServiceFactory, null)
        val result = Executors.newSingleThreadExecutor().submit<ApiResult<*>> {
            runBlocking { ServiceFactory.create(ContentConfigApi::class.java).getOnlineParamList(SystemParamsBody("", "pictorial", null)) }
        }.get(30, TimeUnit.SECONDS)
        empty.stop(0)
        RemoteConfigManager.instance = null
        retrofit.set(ServiceFactory, null)
        assertEquals(ApiResult.Success::class.java, result.javaClass)
    }
}
