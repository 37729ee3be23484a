package unnamed

import com.dorbebex.pictorial.configuration.net.entities.SystemParamsBody
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.hihonor.hm.remoteconfig.RemoteConfigManager
import com.hihonor.hm.remoteconfig.RemoteConfigStandInServer
import java.lang.ref.WeakReference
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
}
