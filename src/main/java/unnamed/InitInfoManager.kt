package unnamed

import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The server's init info (InitHelper's start): its listeners, and the request that
 * InitInfoUpdateCoroutine makes once a day (it stores the day of the last answered request as
 * "invoke_init_date").
 */
object InitInfoManager {
    @JvmField
    val listeners = CopyOnWriteArrayList<InitInfoListener>()

    /** Registers the listeners that the app's files implement. */
    fun init() {
        listeners.add(SystemTableVersionInterceptor())
        listeners.add(RecycledTopicInterceptor())
        listeners.add(GuidePictorialInterceptor())
    }

    fun updateInitInfoFromServer() {
        val today = LocalDate.now().toString()
        if (CacheRegistry.get("init_info").getString("invoke_init_date") == today) {
            Logger2.d("InitInfoManager", "updateInitInfoFromServer: already requested today")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            with(InitInfoUpdateCoroutine()) { updateInitInfoFromServer(today) }
        }
    }
}
