package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The result of InitHelper's server-parameter load (SystemParamsV2Manager.updateFromServer): once
 * it is answered, the channel migration check runs (channelMigrateCheck; it migrates only when the
 * channel_migrate_flag is set, the flag InitHelper's load decision reads).
 */
object InitConfigCallback : (Int, String) -> Unit {
    override fun invoke(retIndex: Int, resultDes: String) {
        Logger2.d("InitHelper", "init config loaded: $retIndex, $resultDes")
        CoroutineScope(Dispatchers.IO).launch {
            channelMigrateCheck()
        }
    }
}
