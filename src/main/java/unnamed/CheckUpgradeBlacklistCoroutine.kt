/*
 * Sends one upgrade-blacklist request and collects its result flow with a private collector that
 * logs each ApiResult state. Only a DataSuccess result writes false to the stored
 * is_need_remove_udgrade_blacklist key. Failure and empty results only log, so the stored value
 * stays as it was.
 */
package unnamed

import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 升级黑名单业务类
 */
internal object CheckUpgradeBlacklistCoroutine{
    /**
     * 移除升级黑名单核心逻辑
     */
     suspend fun checkAndRemoveUpgradeBlacklist( ) {
        // Suspends until the flow completes, since collect returns only after the last emit; the
        // request is built with false and null.
        DeviceOpenApi.service
            .requestUpgradeBlacklist(UpgradeBlacklistRequest(false, null))
            .collect(HttpResultCollector())
    }
    /**
     * HTTP结果收集器
     */
    private class HttpResultCollector : FlowCollector<ApiResult<Boolean>> {

        /**
         * Runs once per emitted state: Initial and Empty log start and finish, and Failure logs
         * the error code and message under two tags.
         */
        override suspend fun emit(result: ApiResult<Boolean>) {
            when (result) {
                is ApiResult.Initial -> {
                    LogUtil.verbose("FlowExt_TAG", "collectHttpData: start")
                }

                is ApiResult.Success -> {
                    val logMessage = "collectHttpData: rawSuccessCallback [response]="
                    LogHelper.logWithValue(
                        result.commonResponse,
                        StringBuilder(logMessage),
                        "FlowExt_TAG"
                    )
                }

                is ApiResult.DataSuccess -> {
                    val response = result.commonResponse
                    val logMessage = "collectHttpData: successCallback [response]="
                    LogHelper.logWithValue(response, StringBuilder(logMessage), "FlowExt_TAG")

                    // Written only after a data-bearing success, so later reads of this key see
                    // false.
                    ContextUtil.put(
                        AppContextHolder.getInstance().getContext(),
                        "is_need_remove_udgrade_blacklist",
                        false
                    )
                    response.data
                }

                is ApiResult.EmptySuccess -> {
                    LogUtil.error("FlowExt_TAG", "collectHttpData: empty")
                }

                is ApiResult.Failure -> {
                    LogUtil.error(
                        "FlowExt_TAG",
                        "collectHttpData: fail:${result.error.errorCode}+${result.error.errorMsg}"
                    )
                    LogUtil.error("InitHelper", "requestAddUpdateBlacklist error")

                }

                is ApiResult.Empty -> {
                    LogUtil.verbose("FlowExt_TAG", "collectHttpData: finish")
                }
            }
        }
    }
}
