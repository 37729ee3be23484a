/*
 * Sends each result of an upgrade-blacklist request to a handler on an ExtendActivity, logging
 * every stage. Only two stages do more than log: a parsed-data success stores a preference flag
 * and opens the system uninstall screen for the activity's own package, and a failure shows a
 * "system busy" toast. Every emitted value is cast to ApiResult, so any other type throws here.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.hihonor.magazine.R
import com.dorbebex.pictorial.network.logic.model.ApiResult
import com.dorbebex.pictorial.settings.ui.ExtendActivity
import kotlinx.coroutines.flow.FlowCollector

class HttpResultCollector<in T>(private val activity: ExtendActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as ApiResult<*>) {
            is ApiResult.Initial<*> -> {
                Logger.info("FlowExt_TAG", "collectHttpData: start")
            }
            is ApiResult.Success<*> -> {
                //最原始的http请求成功回调
                Logger.info(
                    "FlowExt_TAG", "collectHttpData: rawSuccessCallback [response]=${
                        Gson().toJson(result.commonResponse)
                    }"
                )
            }
            is ApiResult.DataSuccess<*> -> {
                //数据解析成功的回调
                Logger.info(
                    "FlowExt_TAG", "collectHttpData: successCallback [response]=${
                        Gson().toJson(result.commonResponse)
                    }"
                )
                // The data is cast to a nullable Boolean, so a non-null value of another type
                // throws before the callback runs.
                requestAddUpdateBlacklistSuccessCallback(result.commonResponse.data as Boolean?)
            }
            is ApiResult.EmptySuccess<*> -> {
                Logger.error("FlowExt_TAG", "collectHttpData: empty")
            }
            is ApiResult.Failure<*> -> {
                Logger.error(
                    "FlowExt_TAG",
                    "collectHttpData: fail:${result.error.errorCode}+${result.error.errorMsg}"
                )
                // The error code and message are logged just above, so the callback only reports
                // the failure to the user.
                requestAddUpdateBlacklistErrorCallback(result.error)
            }
            is ApiResult.Empty<*> -> {
                Logger.info("FlowExt_TAG", "collectHttpData: finish")
            }
            else -> {}
        }
    }

    /**
     * The flag is written before the uninstall screen opens, so it is already recorded whatever
     * the user chooses; apply() writes it to disk asynchronously.
     */
    private fun requestAddUpdateBlacklistSuccessCallback(data: Boolean?) {
        //标记需移除升级黑名单,并发起卸载自身
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).edit()
            .putBoolean("is_need_remove_udgrade_blacklist", true).apply()
        Intent(Intent.ACTION_DELETE).apply {
            // The "package:" URI names this app's own package, so ACTION_DELETE asks the system to
            // remove this app.
            this.data = Uri.parse("package:${activity.packageName}")
            ActivityLauncher2.safeStartActivity(activity, this, null)
        }
    }

    private fun requestAddUpdateBlacklistErrorCallback(callback: ApiError) {
        Logger.error("ExtendActivity_TAG", "requestAddUpdateBlacklist error")
        ToastUtil.createToast(activity.getString(R.string.hn_pictorial_system_busy), null).show()
    }
}
