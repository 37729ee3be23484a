/*
 * Sends the new-user flag to the server and fans the returned init info out to the registered
 * listeners. The flag starts from the cached value (1 when absent) and drops to 0 once the guide
 * is no longer needed. After a non-null reply, the cache records the date and clears the flag, so
 * later calls send 0.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.InitInfo
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class InitInfoUpdateCoroutine {

    suspend fun CoroutineScope.updateInitInfoFromServer(initDate: String) {
        val isNewUser = CacheRegistry.get("init_info").getInt("is_new_user", 1)

        // A user who no longer needs the guide is not treated as new
        val finalNewUser = if (isNewUser == 1) {
            val isNeedShowGuide = ContextUtil.get(
                AppHolder.getContext(),
                "is_need_show_guide", true
            ) as Boolean
            if (!isNeedShowGuide) {
                // Persisting 0 here means later calls skip the guide lookup and go straight down
                // the else branch.
                CacheRegistry.get("init_info").putInt("is_new_user", 0, false)
                0
            } else {
                isNewUser
            }
        } else {
            isNewUser
        }

        // Launch HTTP request
        @Suppress("UNCHECKED_CAST")
        (PictorialServiceV2Depository.requestFlow {
            PictorialServiceV2Depository.getInitInfo(finalNewUser)
        } as Flow<ApiResult<InitInfo?>>).collectHttpData(
            successCallback = { info: InitInfo? ->
                if (info != null) {
                    // Each listener runs in its own coroutine in the receiver scope, so one slow
                    // listener does not delay the others or the cache writes below.
                    InitInfoManager.listeners.forEach { listener ->
                        launch {
                            listener.onInitInfoUpdated(info)
                        }
                    }
                    CacheRegistry.get("init_info").putString("invoke_init_date", initDate)
                    // A null info changes nothing in the cache, so the next call sends the same
                    // flag again.
                    CacheRegistry.get("init_info").putInt("is_new_user", 0, false)
                }
            },
            errorCallback = {
                LogUtil.error("InitInfoManager", "updateInitInfoFromServer fail, msg: $it")
            }
        )
    }
}
