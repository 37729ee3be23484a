/*
 * Reports a push token with a device id and, on success, stores the token encrypted in private
 * shared preferences. run wraps one reportPushToken call in a single-value flow and passes the
 * ApiResult to HttpResultCollector. HttpResultCollector hands it to collectHttpData, with
 * PushTokenSaver as the success callback and PushTokenErrorHandler as the raw error callback.
 */
package unnamed

import android.content.Context
import com.hihonor.magazine.R
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

private const val taskTag = "ReportPushTokenManager"

class ReportPushTokenJob(
    private val pushToken: String,
    private val deviceId: String,
) {

    suspend fun run() {
        // reportPushToken runs only when collect starts, so run suspends until the report and its
        // result handling finish.
        flow { emit(reportPushToken(pushToken, deviceId)) }.collect(HttpResultCollector(pushToken))
    }

    class HttpResultCollector(private val pushToken: String): FlowCollector<ApiResult<String>> {
        override suspend fun emit(result: ApiResult<String>) {
            val saver = PushTokenSaver(pushToken)
            val errorHandler = PushTokenErrorHandler
            result.collectHttpData(successCallback = saver, rawErrorCallback = errorHandler)
        }
    }

    object PushTokenErrorHandler: (ApiError) -> Unit {
        override fun invoke(e: ApiError) {
            LogUtil.e(taskTag, "reportPushToken onError: ${e.errorMsg}")
        }
    }

    class PushTokenSaver(private val pushToken: String): (String) -> Unit {
        /**
         * The returned data is ignored, and the stored token is the one given at construction.
         */
        override fun invoke(data: String) {
            val saveResult = try {
                // The encrypted token and version 2 are written with commit, which is synchronous
                // and reports success as a Boolean.
                AppHolder.appContext.getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE)
                    .edit()
                    .putString("push_token", CipherUtil.encrypt(KeyManager.getKey(AppHolder.appContext, AppHolder.appContext.getString(R.string.app_report_key)), pushToken))
                    .putInt("token_token_ver", 2)
                    .commit()
            } catch (e: Exception) {
                // An Exception from key lookup, encryption or the write becomes a false result
                // instead of propagating.
                LogUtil.e(taskTag, "savePushToken failed:${e.message}")
                false
            }
            // The outcome is logged once, whether the save succeeded or not.
            ErrorLogger.logResult("save pushToken result: ", taskTag, saveResult)
        }
    }
}
