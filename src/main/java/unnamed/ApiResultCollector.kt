/*
 * Reacts to each ApiResult state emitted by a flow of recycled-pictorial requests. Only Success
 * changes anything: its data is read as a list of ids, and for each id the pictorial record and
 * the bright record are deleted, then the current time is saved under recycled_query_time_key in
 * the supplied preferences. Initial, EmptySuccess, Empty and Failure are only logged, and any
 * other state is ignored.
 */
package unnamed

import android.content.SharedPreferences
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/** Logcat标签：网络结果收集日志 */
private const val FLOW_TAG = "FlowExt_TAG"

/** Logcat标签：数据库操作日志 */
private const val LOGCAT_TAG = "DBManager"

/**
 * 收集回收图鉴请求的结果
 *
 * 成功时删除本地对应的图鉴和明图鉴数据，并记录本次查询时间；其他状态只记录日志
 */
class ApiResultCollector<T>(private val preferences: SharedPreferences) : FlowCollector<ApiResult<T>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: ApiResult<T>) {
        // The cast is unchecked, so a payload that is not a List throws ClassCastException here. A
        // null payload logs size 0 and deletes nothing, but still records the query time.
        val successCallback: (Any?) -> Unit = { data ->
            val list = data as List<String>?
            ErrorLogger2.logList(
                StringBuilder("recycledPictorial list size: ").append(list?.size ?: 0).append(" ids: "),
                list?.map { "id: $it" },
                LOGCAT_TAG
            )
            list?.forEach {
                PictorialDbManager.deletePictorialInfo(it)
                PictorialDbManager.deleteBrightInfo(it)
            }
            val editor = preferences.edit()
            editor.putLong("recycled_query_time_key", System.currentTimeMillis())
            editor.apply()
        }
        when (value) {
            is ApiResult.Initial -> Logger2.info(FLOW_TAG, "collectHttpData: start")
            is ApiResult.EmptySuccess -> LogHelper.logWithValue(
                value.commonResponse,
                StringBuilder("collectHttpData: rawSuccessCallback [response]="),
                FLOW_TAG
            )
            is ApiResult.Success -> {
                LogHelper.logWithValue(
                    value.commonResponse,
                    StringBuilder("collectHttpData: successCallback [response]="),
                    FLOW_TAG
                )
                // The response is logged before this callback runs, so it appears in the log even
                // if a deletion throws.
                successCallback(value.commonResponse.data)
            }
            is ApiResult.Empty -> Logger2.warn(FLOW_TAG, "collectHttpData: empty")
            is ApiResult.Failure -> LogHelper.logAppended(
                StringBuilder("collectHttpData: fail:").append(value.error.errorCode).append('+'),
                value.error.errorMsg,
                FLOW_TAG
            )
            else -> {}
        }
    }
}
