package com.dorbebex.pictorial.function.silentupdate.data.repository

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfig
import com.dorbebex.pictorial.function.silentupdate.data.entity.PreloadConfigDto
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import com.dorbebex.pictorial.network.logic.model.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Logger2
import unnamed.MappingUpdateChecker
import unnamed.PreloadConfigApi

/**
 * The timer policies (the content server's preload configs) and the timer executions generated from
 * them, each kept in a JSON file; the executions also in memory.
 */
object TimerRepository {
    /** The policies are fetched again when the last fetch is a day old. */
    const val MAX_FETCH_TIME_OVERDUE = 24 * 60 * 60 * 1000L

    val apiService: PreloadConfigApi by lazy(ApiServiceProvider)
    val mutex: Mutex by lazy(MutexProvider)
    internal val timerPolicyJsonFileStorage = JsonFileStorage("timer_policy.json")
    internal val timerExecutionJsonFileStorage = JsonFileStorage("timer_execution.json")
    val timerExecutions: MutableList<TimerExecution> = mutableListOf()
    private var executionsLoaded = false
    var lastPreloadConfigFetchTime = 0L

    internal val _loadPit1AdOnStartup = MutableStateFlow(false)
    val loadPit1AdOnStartup: StateFlow<Boolean> = _loadPit1AdOnStartup.asStateFlow()

    /** Whether a policy asks for the first slide's ad to be loaded when the app starts. */
    fun calcLoadAdOnStartup(policies: List<PreloadConfig>): Boolean =
        policies.any { it.config.adConfig?.preloadOnStartup == true }

    /** The stored executions, done and undone. */
    suspend fun getRunnableTimerExecution(): List<TimerExecution> = mutex.withLock {
        if (!executionsLoaded) {
            val stored = timerExecutionJsonFileStorage.get()?.let {
                GsonUtil.gson.fromJson<List<TimerExecution>>(String(it, Charsets.UTF_8), TimerExecutionListTypeToken().type)
            }
            timerExecutions.addAll(stored.orEmpty())
            executionsLoaded = true
        }
        timerExecutions.toList()
    }

    suspend fun getLocalCachedTimerPolicy(): List<PreloadConfig> = timerPolicyJsonFileStorage.get()?.let {
        GsonUtil.gson.fromJson<List<PreloadConfig>>(String(it, Charsets.UTF_8), StoredPreloadConfigTypeToken().type)
    }.orEmpty()

    suspend fun storeTimerExecution(executions: List<TimerExecution>) {
        withContext(Dispatchers.IO, StoreTimerExecution(executions))
        executionsLoaded = true
    }

    /** Fetches the policies when none are stored, the server has newer ones, or a day has passed. */
    suspend fun checkAndFetchPreloadConfig(isInit: Boolean) {
        withContext(Dispatchers.IO, CheckAndFetchPreloadConfig(isInit))
    }

    /**
     * Fetches the policies from the content server and stores them, marking the server's version
     * as the one held; the load-ad-on-startup flag follows the stored policies.
     */
    suspend fun fetchTimerPolicies() {
        val result = withContext(Dispatchers.IO) { FetchTimerPolicies(emptyMap())() }
        val policies = ((result as? ApiResult<*>)?.commonResponse?.data as? PreloadConfigDto)?.items
        if (policies == null) {
            Logger2.error("TimerRepository", "fetchTimerPolicies failed: $result")
            return
        }
        withContext(Dispatchers.IO, StoreTimerPolicies(policies)).onSuccess {
            lastPreloadConfigFetchTime = System.currentTimeMillis()
            MappingUpdateChecker.updateCurrentPreloadConfigVersionToSp()
        }
        withContext(Dispatchers.IO, LoadAdOnStartup())
    }
}
