/*
 * Keeps server-supplied configuration as strings in a concurrent in-memory map, backed by the
 * private SharedPreferences file "system_params_v2", and exposes each key through a lazily built
 * ServerParam that is handed that same map. On first access to the object, the initializer fills
 * the map on an IO coroutine. If the new file is empty, it first copies the entries from the older
 * "system_params" file into it. updateFromServer collects ConfigRepository.getAllValueData()
 * through ApiResultCollector, which passes success results to RequestSuccessHandler and errors to
 * RequestFailureHandler. A 200 response writes or removes keys in both the file and the map,
 * commits, records the sysparams version and notifies the registered listeners. Loading is
 * asynchronous, so the map may still be partly filled when a property is first read.
 */
package com.dorbebex.pictorial.configuration

import android.content.Context
import android.os.Looper
import com.dorbebex.pictorial.configuration.net.entities.ValueEntity
import com.dorbebex.pictorial.network.logic.model.ApiResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ApiError
import unnamed.AppHolder
import unnamed.ConfigRepository
import unnamed.LogUtil
import unnamed.MappingUpdateChecker
import unnamed.ServerParam
import unnamed.collectHttpData

/**
 * 服务器动态配置
 */
object SystemParamsV2Manager {

    // 服务器配置改变监听器
    private val listeners = CopyOnWriteArrayList<ServerConfigChangeListener>()

    // 内存缓存
    private val cache = ConcurrentHashMap<String, String>()

    /**
     * Runs once, when the object is first touched, and returns before loading finishes because the
     * work is launched rather than awaited.
     */
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val newSp = AppHolder.context().getSharedPreferences("system_params_v2", Context.MODE_PRIVATE)
            val newAll = newSp.all
            // Migration happens only while the new file has no entries at all. Once it holds
            // anything, the old file is never read again, and its entries are left in place.
            if (newAll.isEmpty()) {
                // 新SP为空时，把旧SP的数据迁移过来
                val oldSp = AppHolder.context().getSharedPreferences("system_params", Context.MODE_PRIVATE)
                val oldAll = oldSp.all
                if (oldAll.isNullOrEmpty()) {
                    return@launch
                }
                val tmpEditor = newSp.edit()
                // Each old value is copied with the setter that matches its runtime type. A value
                // of any other type is logged and left out of the new file.
                oldAll.forEach { (k, v) ->
                    when (v) {
                        is String -> tmpEditor.putString(k, v)
                        is Int -> tmpEditor.putInt(k, v)
                        is Long -> tmpEditor.putLong(k, v)
                        is Float -> tmpEditor.putFloat(k, v)
                        is Boolean -> tmpEditor.putBoolean(k, v)
                        else -> LogUtil.warn("SystemParamsV2Manager", "saveToNewSp: Unsupported type: $v")
                    }
                    // Every value is cached as its toString, including values of unsupported
                    // types, so an Int 3 becomes "3" and a Boolean true becomes "true".
                    cache[k] = v.toString()
                }
                // commit writes synchronously, which is acceptable because this runs on
                // Dispatchers.IO.
                val commit = tmpEditor.commit()
                if (commit) {
                    Looper.getMainLooper().queue.addIdleHandler {
                        false
                    }
                }
            } else {
                val all = newSp.all
                if (all.isNullOrEmpty()) {
                    return@launch
                }
                // The new file's values, of whatever stored type, become strings in the map the
                // same way.
                all.forEach { (k, v) ->
                    cache[k] = v.toString()
                }
            }
        }
    }

    fun registerConfigChangeListener(listener: ServerConfigChangeListener) {
        listeners.add(listener)
    }

    /**
     * Removes only one occurrence of a listener that was registered more than once.
     */
    fun unregisterConfigChangeListener(listener: ServerConfigChangeListener) {
        listeners.remove(listener)
        LogUtil.debug("SystemParamsV2Manager", "unregisterServerConfigChangeListener size : ${listeners.size}")
    }

    /**
     * Called with no arguments on the IO coroutine, only after a successful commit of server data.
     */
    interface ServerConfigChangeListener {
        fun onConfigChanged()
    }

    /**
     * 更新服务端配置
     */
    fun updateFromServer(force: Boolean = false, callback: ((retIndex: Int, resultDes: String) -> Unit)? = null) {
        val newSp = AppHolder.context().getSharedPreferences("system_params_v2", Context.MODE_PRIVATE)
        val isEmpty = newSp.all.isEmpty()
        // The request is skipped unless the checker reports an update, the file is empty, or force
        // is set. For example, with no update reported, stored data and force false, the callback
        // receives -2 and no request is made.
        val isFirstUpdate = MappingUpdateChecker.isNeedUpdateSysParams()
        if (!isFirstUpdate && !isEmpty && !force) {
            LogUtil.debug("SystemParamsV2Manager", "updateFromServer: isNeedUpdate = false")
            callback?.invoke(-2, "no need Update")
            return
        }
        // Each call starts its own coroutine in a fresh scope, so overlapping calls both fetch and
        // both apply their results.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            ConfigRepository.getAllValueData()
                .collect(ApiResultCollector(callback))
        }
    }

    private class ApiResultCollector(
        private val callback: ((retIndex: Int, resultDes: String) -> Unit)?
    ) : FlowCollector<ApiResult<List<ValueEntity>>> {
        /**
         * Fresh handlers wrap the same callback for every emitted result. They are passed
         * positionally, in the raw-success and raw-error slots.
         */
        override suspend fun emit(httpResult: ApiResult<List<ValueEntity>>) {
            val rawSuccessCallback = RequestSuccessHandler(callback)
            val rawErrorCallback = RequestFailureHandler(callback)

            httpResult.collectHttpData(
                emptyCallback = null,
                successCallback = null,
                rawSuccessCallback,
                failCallback = null,
                errorCallback = null,
                rawErrorCallback,
                finishCallback = null,
                startCallback = null
            )
        }
    }

    /**
     * HTTP 请求成功处理类
     */
    private class RequestSuccessHandler(
        private val callback: ((retIndex: Int, resultDes: String) -> Unit)?
    ) : (ApiResult.Success<List<ValueEntity>>) -> Unit {

        /**
         * The callback receives the response code on every path, including non-200 codes and a
         * null data list.
         */
        override fun invoke(result: ApiResult.Success<List<ValueEntity>>) {
            val code = result.code
            val response = result.commonResponse
            val resultIndex = code.toString()

            // 判断状态码是否为200
            if (resultIndex == "200") {
                // 获取数据列表 List<ValueEntity>
                val data = response.data

                // With null data, nothing is written and no listener fires, but the callback still
                // runs.
                if (data != null) {

                    val newSp = AppHolder.context().getSharedPreferences("system_params_v2", Context.MODE_PRIVATE)

                    // 保存所有Value到SharedPreferences的编辑器
                    val editor = newSp.edit()

                    // 遍历数据并处理
                    data.forEach { fieldData ->
                        // status为1时写入，否则移除
                        if (fieldData.status == "1") {
                            // The map is updated before the commit, so if the commit fails the map
                            // holds the new values while the file keeps the old ones.
                            val value = fieldData.value
                            // 写入到 SharedPreferences
                            editor.putString(fieldData.key, value)
                            // 写入到本地缓存
                            cache[fieldData.key] = value
                        } else {
                            // 不更新则，删除旧数据
                            val has = newSp.contains(fieldData.key)
                            // remove is queued only for keys the file already holds. The map entry
                            // is dropped either way.
                            if (has) {
                                editor.remove(fieldData.key)
                            }
                            cache.remove(fieldData.key)
                        }
                    }

                    // The version is recorded and listeners are notified only when the commit
                    // returns true.
                    if (editor.commit()) {
                        MappingUpdateChecker.updateCurrentSysParamsVersionToSp()
                        listeners.forEach {
                            it.onConfigChanged()
                        }
                    }
                }
            } else {
                LogUtil.info("SystemParamsV2Manager", "request config exception : ${response.resultInfo}")
            }

            // A null resultInfo is reported as an empty string.
            callback?.invoke(code, response.resultInfo ?: "")
        }
    }

    /**
     * HTTP 请求失败处理类
     */
    private class RequestFailureHandler(
        private val callback: ((retIndex: Int, resultDes: String) -> Unit)?
    ) : (ApiError) -> Unit {

        /**
         * -1 marks a request error, set apart from the -2 "no need" case and from real response
         * codes.
         */
        override fun invoke(apiError: ApiError) {
            val resultDes = apiError.errorMsg
            LogUtil.info("SystemParamsV2Manager", "request config exception : $resultDes")
            callback?.invoke(-1, resultDes)
        }
    }

    /**
     * 配置管理对象
     */
    val staticGameChannels by lazy { ServerParam("static_game_channels", "30009,30022", cache) }
    /**
     * Each delegate builds its ServerParam once, on first access. All of them share the same cache
     * map, and the type of each default value fixes the type of its parameter.
     */
    val privacyStatementBubble by lazy { ServerParam("privacy_statement_bubble", 0, cache) }
    val exitSwipeSwitchConfirm by lazy { ServerParam("exit_swipe_switch_confirm", 0, cache) }
    val guideFrequencySetConfig by lazy { ServerParam("guide_frequency_set_config", 180, cache) }
    val firstAdCacheTimeout by lazy { ServerParam("first_ad_cache_timeout", 500L, cache) }
    val adGlideOpenExpendRate by lazy { ServerParam("ad_glide_open_expend_rate", 0.75f, cache) }
    val allowDisplayAd by lazy { ServerParam("is_allow_display_ad3/10", true, cache) }
    val nestedPageMaxNum by lazy { ServerParam("nested_page_max_num", 2, cache) }
    val priorityLabelAdOrCollection by lazy { ServerParam("priority_label_ad_or_collection", 0, cache) }
    val lowActivityTimeTaskLimit by lazy { ServerParam("low_activity_time_task_limit", 0, cache) }
    val silentUpdateTimeV2 by lazy { ServerParam("silent_update_time_v2", "00:00:00+08:00/08:00:00+08:00", cache) }
    val silentUpdateBatteryLimit by lazy { ServerParam("silent_update_battery_limit", 90, cache) }
    val silentUpdateRequiresCharging by lazy { ServerParam("silent_update_requires_charging", true, cache) }
    val silentUpdateRandomMinutes by lazy { ServerParam("silent_update_random_minutes", 30, cache) }
    val presetInterestThrottleWindow by lazy { ServerParam("preset_interest_throttle_window", 43200, cache) }
    /**
     * The default is a raw string kept verbatim, including its leading newline and indentation.
     */
    val webUrlInvalidRegex by lazy {
        ServerParam(
            "web_url_invalid_regex", """
            {
              "regex_rules": []
            }
            """, cache
        )
    }
    val carouselGuideMaxCacheTime by lazy { ServerParam("carousel_guide_max_cache_time", 172800000L, cache) }
}
