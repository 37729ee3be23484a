/*
 * Reacts to a server configuration change. It logs the change, then starts two background jobs on
 * Dispatchers.Default: a channel re-check and a timer policy refresh tagged CONFIG_CHANGE.
 */
package unnamed

import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.function.silentupdate.domain.RefreshSource
import com.dorbebex.pictorial.function.silentupdate.domain.TimerPolicyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigChangeListener : SystemParamsV2Manager.ServerConfigChangeListener {
    override fun onConfigChanged() {
        LogUtil.info(
            "HnPictorialApplication",
            "System Params onConfigChanged."
        )
        // when system params configuration changed, notify channel info manager to re-check
        ApplicationScope.launch(Dispatchers.Default) {
            ChannelInfoManager.tryBatchDefCheckChannel()
        }

        // This fresh scope is not tied to ApplicationScope. The refresh is therefore not cancelled
        // along with it, and it runs with no ordering against the channel re-check.
        CoroutineScope(Dispatchers.Default).launch {
            TimerPolicyManager.executeAndRefresh(RefreshSource.CONFIG_CHANGE)
        }
    }
}
