/*
 * Serves game ads shown among pictorial slides. It downloads each game's pictures into storage,
 * merges the stored games with their consumed and recycled state into one eagerly shared list, and
 * drives the install, launch, reservation and deeplink actions behind a game button.
 * GameRepository is a lazy singleton whose init blocks on a storage fetch, then keeps collecting
 * the merged list and listens for minors-mode changes. Download and reservation buttons read
 * per-package MutableStateFlows held in two maps, and the repository updates an entry only after a
 * subscriber has created it. Click-track URLs are built by filling macros and sent through
 * accessTrackUrl. Failures go to cacheFailedTrackUrls, while retryFailedTrackUrls drains a bounded
 * retry queue in batches under a mutex and a three-permit semaphore.
 */
package com.dorbebex.pictorial.repository

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.Log
import androidx.annotation.Keep
import com.hihonor.android.app.ActivityManagerEx
import com.hihonor.android.support.utils.multiscreen.ScreenCompat
import com.hihonor.dlinstall.state.DIDownloadPausedState
import com.hihonor.dlinstall.state.DIDownloadSuccessState
import com.hihonor.dlinstall.state.DIDownloadingState
import com.hihonor.dlinstall.state.DIInstallingState
import com.hihonor.dlinstall.state.DINoneState
import com.hihonor.dlinstall.state.DIState
import com.hihonor.dlinstall.state.DIWaitingState
import com.hihonor.secure.android.common.detect.DetectUtil
import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.network.entities.GameResponse
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import com.dorbebex.pictorial.datamanager.network.entities.toVO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPicturePO
import com.dorbebex.pictorial.datamanager.network.entities.fromTempToPictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.toOperationPicturePO
import com.dorbebex.pictorial.datamanager.network.entities.toPictorialGroupPO
import com.dorbebex.pictorial.entities.CommonTrackUrl
import com.dorbebex.pictorial.entities.GameInfoVo
import com.dorbebex.pictorial.network.logic.model.GameAdDataDto
import com.dorbebex.pictorial.util.FeedbackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import retrofit2.Response
import unnamed.AccountUtils
import unnamed.BaseActivity
import unnamed.DownloadStatus
import unnamed.GameGrowthManager
import unnamed.StringCodec
import unnamed.GameCleanupCoroutine
import unnamed.ActivityHost
import unnamed.ActivityLauncher
import unnamed.AdReporter
import unnamed.Analytics
import unnamed.AppContextHolder
import unnamed.AppMarketLockScreenChecker
import unnamed.BookGameTask
import unnamed.ConstantValues
import unnamed.DeviceTypeUtil
import unnamed.DeviceUtil
import unnamed.DlInstallUtil
import unnamed.KeyguardUnlockCallback
import unnamed.LogUtil
import unnamed.NetworkUtil2
import unnamed.PathResolver
import unnamed.PictorialApi
import unnamed.PictorialGroupData
import unnamed.PictorialPositionProvider
import unnamed.PictorialRefresher
import unnamed.PictorialPictureData
import unnamed.PictorialWorker
import unnamed.PictorialWorkerEvent
import unnamed.ServiceFactory
import unnamed.TimeoutValidateAction
import unnamed.toMacroValue

class GameRepository {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers share one instance
         * and the blocking init runs only once.
         */
        val instance: Lazy<GameRepository> = lazy { GameRepository() }

        @JvmStatic
        fun getInstance(): GameRepository = instance.value

        /** The framework's class that sets an activity's windowing mode when the Honor one is missing. */

        fun buildClickTrackUrl(clickPO: PictorialGroupData, eventId: String, pos: Int, needReport: Boolean): String? {
            // Returns null when the group has no game info. Otherwise it returns the
            // commonTrackUrl's clickTrackUrl with every macro filled in, or null when that URL is
            // absent.
            val gameInfoVo = clickPO.gameInfo ?: return null
            val commonTrackUrl: CommonTrackUrl? = gameInfoVo.commonTrackUrl
            var trackUrl = commonTrackUrl?.clickTrackUrl

            // Builds a single-line JSON risk record. The root and proxy checks become "1" or "0",
            // and a device that does not support a check reports 0 instead of failing the URL
            // build. trimIndent followed by removing the newlines flattens the template into one
            // line.
            val riskDevice = """
            {"udid":"${DeviceUtil.getUdid()}",
            "rootStatus":"${try {
                val isRooted = DetectUtil.isRooted()
                Log.i("detect", "is rooted: $isRooted")
                if (isRooted) 1 else 0
            } catch (e: UnsupportedFunctionException) {
                Log.e("detect", "unsupported: ${e.localizedMessage}")
                0
            }}",
            "proxyStatus":"${try {
                val isProxy = DetectUtil.isProxy(
                    AppContextHolder.getContext()
                )
                Log.i("detect", "is device proxy enabled: $isProxy")
                if (isProxy) 1 else 0
            } catch (e: UnsupportedFunctionException) {
                Log.e("detect", "unsupported: ${e.localizedMessage}")
                0
            }}",
            "appVerifyResult":"",
            "pkgName":"${AppContextHolder.getContext().packageName}",
            "certResult":"",
            "deviceCategory":"${Build.MODEL}",
            "wifiSSID":"",
            "appVersion":"${PictorialRefresher.getAppVersion()}",
            "dtype":"1"}
        """.trimIndent().replace("\n", "")
            LogUtil.i("GameRepository", "riskDevice: $riskDevice")

            // Re-serialises the game's extraJson with seat set to the group's rank and versionName
            // set to this app's installed version. A missing or unparseable extraJson leaves this
            // null.
            val extraJson = gameInfoVo.extraJson?.let {
                val extraJson: ExtraJsonBody? = GsonUtil.fromJson<ExtraJsonBody>(it)
                extraJson?.copy(
                    seat = clickPO.rank,
                    versionName = AppContextHolder.getContext().let { context ->
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    }
                )?.let { extraJson ->
                    GsonUtil.toJson(extraJson)
                }
            }

            // Example: channelInfo "pos=0&ssd=0" with pos 4 and rank 2 gives "pos=4&ssd=3" when
            // needReport is true and "pos=4&ssd=2" when it is false. Only the literal "pos=0" and
            // "ssd=0" substrings are rewritten, so other values pass through unchanged.
            val channelInfo = gameInfoVo.channelInfo?.replace("pos=0", "pos=$pos")
            val channelInfoNew: String? = if (needReport) {
                channelInfo?.replace("ssd=0", "ssd=3")
            } else {
                channelInfo?.replace("ssd=0", "ssd=${clickPO.rank}")
            }

            // 填充宏
            val macrosMap = mapOf(
                "__EVENT_ID__" to eventId,
                "__CHANNEL_INFO__" to (channelInfoNew.toMacroValue()),
                "__EXTRA_JSON__" to (extraJson.toMacroValue()),
                "__EVENT_TIME__" to System.currentTimeMillis().toString(),
                "__RISK_DEVICE__" to (riskDevice.toMacroValue())
            )
            // Each macro is replaced wherever it occurs, and a URL that lacks a macro is left as
            // it is. __EVENT_TIME__ is the epoch millis at the moment the URL is built.
            macrosMap.forEach { (macro, value) ->
                trackUrl = trackUrl?.replace(macro, value)
            }
            return trackUrl
        }

        /**
         * 按展示位置和点击上报标记生成 channelInfo。
         */
        fun getChannelInfo(clickPO: PictorialGroupData, activityContext: PictorialPositionProvider?, needClickReport: Boolean): String {
            // The position comes from the caller when it is a PictorialPositionProvider and is 0
            // otherwise. A missing game info or channelInfo yields "". The ssd rule matches
            // buildClickTrackUrl's.
            val gameInfoVo = clickPO.gameInfo ?: return ""
            val pos = activityContext?.positionOf(clickPO) ?: 0
            val channelInfo = gameInfoVo.channelInfo
                ?.replace("pos=0", "pos=$pos")
                .orEmpty()
            LogUtil.i("GameRepository", "getChannelInfo: $channelInfo")
            return if (needClickReport) {
                channelInfo.replace("ssd=0", "ssd=3")
            } else {
                channelInfo.replace("ssd=0", "ssd=${clickPO.rank}")
            }
        }

        /**
         * 生成传给游戏中心的 extraJson。
         */
        fun getExtraJson(clickPO: PictorialGroupData): String = runCatching {
            // The returns inside runCatching's inline lambda exit getExtraJson directly, so on the
            // normal path onFailure and getOrDefault are skipped. They only turn a thrown parse or
            // serialisation error into "" after logging it. This copy fills the author fields and
            // keeps versionName as parsed.
            val gameInfoVo = clickPO.gameInfo ?: return ""
            val extraJson = gameInfoVo.extraJson
                ?.let { json ->
                    GsonUtil.fromJson<ExtraJsonBody>(json)
                        ?.copy(
                            seat = clickPO.rank,
                            authorIcon = clickPO.authorIcon,
                            author = clickPO.author,
                        )
                        ?.let { extraJsonBody ->
                            GsonUtil.toJson(extraJsonBody)
                        }
                        .orEmpty()
                }
                .orEmpty()
            LogUtil.i("GameRepository", "getExtraJson: $extraJson")
            return extraJson
        }.onFailure { e ->
            LogUtil.e("GameRepository", "getExtraJson error: $e")
        }.getOrDefault("")

        /**
         * 通过游戏的 deeplink 打开游戏中心，附带 extraJson 和 channelInfo。
         */
        fun openDeeplink(clickPO: PictorialGroupData?, activityContext: Activity, needClickReport: Boolean) {
            // A null group or a group without game info launches nothing. The extraJson and
            // channelInfo parameters are appended to whatever query the deeplink already carries.
            clickPO ?: return
            val gameInfoVo = clickPO.gameInfo ?: return
            val deeplinkUri = Uri.parse(gameInfoVo.deeplink)
                .buildUpon()
                .appendQueryParameter("extraJson", getExtraJson(clickPO))
                .appendQueryParameter(
                    "channelInfo",
                    getChannelInfo(
                        clickPO,
                        (activityContext as? PictorialPositionProvider),
                        needClickReport
                    )
                )
                .build()

            Intent(Intent.ACTION_VIEW, deeplinkUri).let { ActivityLauncher.startActivitySafely(activityContext, it, -1) }
        }

        fun pauseDownload(vo: PictorialGroupData) {
            // A missing package name is passed on as an empty string.
            val packageName: String = vo.gameInfo?.gamePackageName.orEmpty()
            LogUtil.d("GameRepository", "pauseDownLoad packageName: $packageName")
            DlInstallUtil.getInstance().pauseDownload(packageName)
        }
    }

    val storageRepository: GameStorageRepository = GameStorageRepository.getInstance()
    val coroutineScope: Lazy<CoroutineScope> = lazy {
        // The SupervisorJob keeps one failing child from cancelling its siblings or the scope.
        // Launches that name no dispatcher run on the main thread, such as checkInstallStatus
        // started from subscribeAppStatus.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    // 事务控制锁
    val mutex = Mutex()
    /**
     * Supplies the retry queue's capacity, the batch size and the delay before each batch.
     */
    val feedbackConfig = FeedbackManager.RetryStrategy()

    // 失败队列
    private val retryQueue = lazy {
        // The capacity is fixed when the lazy is first read, and LinkedBlockingQueue's constructor
        // throws on a capacity below 1.
        LinkedBlockingQueue<TrackUrlFailCache>(feedbackConfig.queueMaxCapacity)
    }
    /**
     * At most three retry loops hold a permit at once, and a loop that finds none free ends
     * instead of waiting.
     */
    val semaphore = Semaphore(3)
    /**
     * Parent of every retry loop that retryFailedTrackUrls launches, so cancelling it stops all of
     * them. It is replaced once it is no longer active.
     */
    var retryJob: Job = SupervisorJob()
    val ioDispatcher = lazy {
        // Because the lazy evaluates once, every coroutine started with this context shares one
        // SupervisorJob, which becomes its parent in place of coroutineScope's job.
        Dispatchers.IO + SupervisorJob()
    }
    fun getRetryQueue() = retryQueue.value
    /**
     * The single pending timer set by scheduleTimeout. It is cancelled before a replacement
     * starts.
     */
    var timeoutJob: Job? = null

    /**
     * JSON file storage under the given file name, held for the singleton's lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    internal val clickTrackFailStorage: JsonFileStorage = JsonFileStorage("click_track_url_fail_retry.json", true)

    // 定时任务
    var scheduledTimeoutMillis = Long.MAX_VALUE
    val lock = Mutex()

    /**
     * Its value carries no meaning of its own. It only changes so that combinedState recomputes.
     */
    val minorsState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val gamePictorialFlow = storageRepository.gamePictorials
    val pictorialFlow = storageRepository.gamesRecycled

    @Keep
    private val minorsChangeObserver = object : DeviceTypeUtil.SubscribeListener {
        override fun onChanged(isMinors: Boolean) {
            LogUtil.i("GameRepository", "on minors changed: $isMinors")
            // isMinors itself is not stored. Flipping always yields a value different from the
            // last one, so the StateFlow, which drops equal values, passes the change on and
            // combine re-emits.
            minorsState.value = minorsState.value.not()
        }
    }

    /**
     * Started eagerly in its own Default scope, so .value stays current even with no collectors,
     * which firstPitGameData and launchGameInfo rely on. It stays emptyList until every source
     * flow has emitted at least once.
     */
    val combinedState = combine(
        storageRepository.gameGroups,
        storageRepository.gamesConsumed,
        storageRepository.gameAdConfig,
        minorsState,
        GroupStateMerger(this)
    ).stateIn(
        scope = CoroutineScope(Dispatchers.Default),
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    /** The game shown on the first slide pit: the first game, when the games start on pit 1. */
    val firstPitGameData: PictorialGroupData?
        get() = combinedState.value.firstOrNull()?.takeIf { storageRepository.startPitNum.value == 1 }

    /**
     * The stored games as the screens show them: none in minors mode, else those neither consumed
     * nor recycled, in stored order. The toggle only makes the combination recompute.
     */
    fun mergeGroupStates(
        groups: List<PictorialGroupPO>,
        consumed: List<PictorialGroupStatePO>,
        recycled: List<PictorialGroupStatePO>,
        minorsToggle: Boolean
    ): List<PictorialGroupData> {
        // Minors mode is read directly from DeviceTypeUtil and wins over the lists.
        if (DeviceTypeUtil.isMinors()) return emptyList()
        // Example: for groups A, B and C, with B consumed and C recycled, the result is [A]. The
        // HashSet keeps each membership check constant-time.
        val gone = (consumed + recycled).mapTo(HashSet()) { it.groupId }
        return groups.filter { it.groupId !in gone }.map { it.toVO() }
    }

    /**
     * 下载状态
     */
    val downloadStates: ConcurrentHashMap<String, MutableStateFlow<DlInstallUtil.DownloadState>> = ConcurrentHashMap()
    // 预约状态
    val bookStates: ConcurrentHashMap<String, MutableStateFlow<DownloadStatus.ReserveState>> = ConcurrentHashMap()

    /**
     * A game button's download state: the package's flow (made on the first subscription, as
     * checkInstallStatus and the downloads update only packages that have one), its auto-open
     * once installed, and the service's current state synced into the flow.
     */
    fun subscribeAppStatus(activity: Activity?, itemInfo: PictorialGroupData, type: Int): MutableStateFlow<DlInstallUtil.DownloadState>? {
        // Without a package name the game is not registered with GameGrowthManager either.
        val pkgName = itemInfo.gameInfo?.gamePackageName ?: run {
            LogUtil.e("GameRepository", "subscribeAppStatus: pkgName is null")
            return null
        }
        GameGrowthManager.subscribeAppStatus(itemInfo, activity as? BaseActivity)
        // Kotlin's ConcurrentMap.getOrPut stores through putIfAbsent, so concurrent first callers
        // get the same flow. A new flow starts at INIT with 0.0 progress.
        val flow = downloadStates.getOrPut(pkgName) {
            MutableStateFlow(DlInstallUtil.DownloadState(DownloadStatus.AppState.INIT, 0.0, 0))
        }
        // Without an activity the flow is still returned, but the service state is not synced into
        // it.
        activity?.let { coroutineScope.value.launch { checkInstallStatus(itemInfo, it, type) } }
        return flow
    }

    /** A reservable game's reservation state (unknown until booked here). */
    fun subscribeReserveStatus(itemInfo: PictorialGroupData): MutableStateFlow<DownloadStatus.ReserveState>? {
        // Only packages that have a flow here receive RESERVED or NOT_RESERVED from bookGame.
        val pkgName = itemInfo.gameInfo?.gamePackageName ?: return null
        return bookStates.getOrPut(pkgName) { MutableStateFlow(DownloadStatus.ReserveState.UNKNOWN) }
    }

    init {
        // runBlocking holds the thread that builds the singleton until the storage fetch ends, so
        // the first getInstance caller waits. Property initializers above run first, so
        // combinedState already exists.
        runBlocking(block = GameStorageFetchContinuation())
        // 持续收集合并后的游戏画报状态
        CoroutineScope(Dispatchers.Default).launch {
            // Collecting a StateFlow never completes, so this coroutine lives as long as the
            // singleton and passes every merged list to ClickTrackFlushCollector.
            combinedState.collect(ClickTrackFlushCollector(this@GameRepository))
        }
        DeviceTypeUtil.subscribe(minorsChangeObserver)
        coroutineScope.value.launch(Dispatchers.IO) {
            withContext(ioDispatcher.value, GameRepositoryClosure3x1(this@GameRepository))
        }
    }

    /**
     * Returns true only when the HTTP call succeeds and the body code is "0". Every failure kind
     * (a non-"0" code, an HTTP error or an exception) reports the same analytics event with scene
     * 1 and any message. Each also caches the URL, unless it came from a retry.
     */
    suspend fun accessTrackUrl(trackUrl: String, fromRetry: Boolean = false): Boolean {
        LogUtil.i("GameRepository", "trackUrl: $trackUrl")
        return try {
            val response: Response<GameResponse> = ServiceFactory.create(PictorialApi::class.java).getByUrl(trackUrl)

            if (response.isSuccessful) {
                LogUtil.i("GameRepository", "origin response: ${response.raw()}" + "body:${response.body()}")
                (response.body()?.code == "0").also {
                    if (!it) {
                        val logMsg = response.body()?.message
                        val result = with(mutableMapOf<String, String>()) {
                            put("scene", 1.toString())
                            logMsg?.let {
                                put("msg", it)
                            }
                            this
                        }

                        Analytics.getInstance().reportEvent("883902010076", result)

                        // 不是从网络重新请求的 trackUrl 才需要重新提交失败反馈
                        if (!fromRetry) {
                            // The fromRetry guard keeps a retried URL from being cached a second
                            // time.
                            cacheFailedTrackUrls(
                                listOf(
                                    TrackUrlFailCache(
                                        trackUrl,
                                        System.currentTimeMillis()
                                    )
                                )
                            )
                        }
                        LogUtil.e("GameRepository", "access fail: ${response.body()?.message}")
                    }
                    // 如果请求成功，尝试重试失败队列的 Url
                    retryFailedTrackUrls()
                }
            } else {
                val logMsg = response.message()
                val result = with(mutableMapOf<String, String>()) {
                    put("scene", 1.toString())
                    logMsg?.let {
                        put("msg", it)
                    }
                    this
                }

                Analytics.getInstance().reportEvent("883902010076", result)
                LogUtil.e("GameRepository", "access fail: ${response.message()}")
                if (!fromRetry) {
                    cacheFailedTrackUrls(
                        listOf(TrackUrlFailCache(trackUrl, System.currentTimeMillis()))
                    )
                }
                false
            }
        } catch (e: Exception) {
            val logMsg = e.message
            val result = with(mutableMapOf<String, String>()) {
                put("scene", 1.toString())
                logMsg?.let {
                    put("msg", it)
                }
                this
            }

            Analytics.getInstance().reportEvent("883902010076", result)
            LogUtil.e("GameRepository", "access fail: ${e.message}")
            if (!fromRetry) {
                cacheFailedTrackUrls(
                    listOf(TrackUrlFailCache(trackUrl, System.currentTimeMillis()))
                )
            }
            false
        }
    }

    /**
     * 从失败队列中分批取出并发起重试。
     *
     * 同一时间只会有一个协程执行方法。
     */
    /** The refresh after the first pictorial changed: the stored games are cleaned up. */
    suspend fun refresh() = GameCleanupCoroutine(this).cleanup()

    /** Recycles every stored game group that holds the picture [imageId] (a recycle push), as OperationRepository.recycle does for operations. */
    suspend fun recycle(imageId: String) {
        // Reads the current snapshot and stores each matching group as recycled, one at a time. If
        // no group holds the picture, nothing changes.
        storageRepository.gamePictorials.value.filter { group -> group.imageList.any { it.imageId == imageId } }
            .forEach { storageRepository.storeRecycled(it.groupId) }
    }

    fun retryFailedTrackUrls() {
        // With an empty queue, no loop is launched.
        if (getRetryQueue().isEmpty()) {
            LogUtil.d("GameRepository", "accessClickTrackUrlRetry fail queue empty")
            return
        }
        // A cancelled or completed job cannot parent new children, so a fresh one takes its place.
        if (retryJob.isActive.not()) {
            LogUtil.d("GameRepository", "accessClickTrackUrlRetry, retry job is down, reboot it")
            retryJob = SupervisorJob()
        }
        // Each call launches another loop. The semaphore caps running loops at three, and the
        // mutex lets only one of them take and send a batch at a time.
        coroutineScope.value.launch(Dispatchers.Default + retryJob) {
            while (getRetryQueue().isNotEmpty() && isActive) {
                // tryAcquire does not suspend. When all permits are taken, this loop ends and
                // leaves the queued items for a later call.
                if (!semaphore.tryAcquire()) {
                    LogUtil.e("GameRepository", "accessClickTrackUrlRetry tryAcquire failed")
                    return@launch
                }
                try {
                    // Polling under the mutex means two loops never take the same items. The delay
                    // inside the lock spaces batches by at least initialDelay.
                    mutex.withLock {
                        val queue = getRetryQueue()
                        val batchUploadNum = feedbackConfig.batchUploadNum
                        // 批次数量不大于 0 时不取出数据
                        val batch = if (batchUploadNum <= 0) {
                            null
                        } else {
                            // Example: with batchUploadNum 5 and 12 items queued, successive
                            // iterations take 5, 5 and 2. poll returns null if the queue emptied
                            // meanwhile, so a batch can be smaller.
                            ArrayList<TrackUrlFailCache>().also { list ->
                                repeat(minOf(batchUploadNum, queue.size)) {
                                    queue.poll()?.let { list.add(it) }
                                }
                                LogUtil.i("GameRepository", "list size: ${list.size}")
                            }
                        }
                        // toList hands RetryBatchTask a copy that the loop no longer touches.
                        batch?.toList()?.let { requestList ->
                            LogUtil.d("GameRepository", "accessClickTrackUrlRetry req size: ${requestList.size}")

                            // 限速控制
                            delay(feedbackConfig.initialDelay)

                            // 执行批次
                            coroutineScope(RetryBatchTask(requestList, this@GameRepository))
                        }
                    }
                } finally {
                    LogUtil.i("GameRepository", "finally semaphore released")
                    // The permit is returned even when the batch throws or the loop is cancelled.
                    semaphore.release()
                }
            }
        }
    }

    /**
     * 游戏画报开始等待超时。
     */
    fun scheduleTimeout(currentShowPictorials: ArrayList<PictorialGroupPO>) {
        val currentTime = System.currentTimeMillis()

        // Finds the earliest future end time and the earliest future start time. Times at or
        // before now are ignored.
        val nextEndTime: Long? = currentShowPictorials
            .filter { currentTime < it.endTime }
            .minOfOrNull { it.endTime }

        val nextStartTime: Long? = currentShowPictorials
            .filter { currentTime < it.startTime }
            .minOfOrNull { it.startTime }

        // Example: at now 1000 with end times {900, 5000} and start time {3000}, the next end is
        // 5000 and the next start is 3000, so nextAction is 3000 and delay is 2500. With no future
        // time, nextAction equals now and no timer is set.
        val nextAction: Long = when {
            nextEndTime != null && nextStartTime != null -> nextEndTime.coerceAtMost(nextStartTime)
            nextEndTime != null -> nextEndTime
            nextStartTime != null -> nextStartTime
            else -> currentTime
        }

        // A timer is only replaced by one due no later than the one already scheduled. The
        // starting value Long.MAX_VALUE lets the first future time always schedule.
        if (nextAction > currentTime && this.scheduledTimeoutMillis >= nextAction) {
            // 计算到最早生效时间的延迟
            val delay = nextAction - currentTime + 500

            // 取消现有定时器并启动新定时器
            this.scheduledTimeoutMillis = nextAction
            timeoutJob?.cancel()
            // The extra 500 ms makes the action run just after the boundary rather than on it. The
            // timer runs in a fresh Default scope, not under the repository's jobs.
            timeoutJob = CoroutineScope(Dispatchers.Default).launch(
                block = TimeoutValidateAction(delay, this, currentShowPictorials)
            )
            LogUtil.d("GameRepository", "Timeout of $delay ms launched. ")
            return
        }
        LogUtil.d("GameRepository", "No need to set timeout. ")
    }

    suspend fun appendGamePictorials(dto: GameAdDataDto) {
        LogUtil.d("GameRepository", "To append game pictorials. ")
        val gamePictorialGroupPOs: MutableList<PictorialGroupPO> = mutableListOf()

        // 过滤没有画报的分组
        val originGamePictorials: List<PictorialGroupDto> = (dto.gameAdPictorialList ?: return).map {
            fromTempToPictorialGroupDto(it)
        }.filter {
            !it.imageList.isNullOrEmpty()
        }

        originGamePictorials.forEach {
            val pictorialPicturePOs: MutableList<PictorialPicturePO> = mutableListOf()
            val tempList1: MutableList<PictorialPictureDto> = mutableListOf()
            val tempList2: MutableList<PictorialPictureDto> = mutableListOf()
            // 以 _land、_fold 结尾的是主图的附属图，其余为主图
            it.imageList!!.forEach { pictorial ->
                if (!pictorial.imageId.endsWith("_land") && !pictorial.imageId.endsWith("_fold")) {
                    tempList1.add(pictorial)
                } else {
                    tempList2.add(pictorial)
                }
            }
            // Main pictures are keyed by imageId. If ids repeat, associateBy keeps the last one.
            val tempMap: MutableMap<String, Pair<PictorialPictureDto, PictorialPictureDto?>> =
                tempList1.associateBy({ pictorial ->
                    pictorial.imageId
                }, { pictorial ->
                    Pair<PictorialPictureDto, PictorialPictureDto?>(pictorial, null)
                }).toMutableMap()

            // 附属图挂到去掉后缀后同名的主图上
            tempList2.forEach { pictorial ->
                val imageId = pictorial.imageId
                // Example: "abc_land" attaches to "abc" and "a_b_fold" to "a_b". An attachment
                // with no matching main picture is dropped. When one main picture has both a _land
                // and a _fold image, the later one in the list replaces the earlier.
                val mapKey = imageId.substring(0, imageId.lastIndexOf("_"))
                tempMap[mapKey]?.let { pair: Pair<PictorialPictureDto, PictorialPictureDto?> ->
                    tempMap[mapKey] = Pair(pair.first, pictorial)
                }
            }

            // Main pictures with a blank URL are skipped but still counted in tempMap, so their
            // group then fails the completeness check below.
            tempMap.values.filter { pair ->
                !pair.first.pictures.isNullOrBlank()
            }.forEach { pair ->
                // 下载主图，等待下载结果返回本地路径
                val mainPicture = pair.first
                // A rendezvous channel: receive suspends until the worker sends the local path, or
                // null on failure, so pictures download one after another.
                val mainChannel = Channel<String?>()
                val mainTask = PictorialWorkerEvent(0)
                mainTask.resultChannel = mainChannel
                mainTask.downloadInfo = PictorialDownloadInfo(
                    mainPicture.imageId,
                    mainPicture.pictures!!,
                    PathResolver.getImagePath(mainPicture.pictures!!, mainPicture.imageId, false),
                    mainPicture.hashAlgorithm,
                    mainPicture.hash,
                    false,
                    0
                )
                PictorialWorker.post(mainTask)
                val mainPath = mainChannel.receive()

                // 存在附属图时再下载附属图
                val subPicture = pair.second
                var subPath: String? = null
                // An attachment with a blank URL is not downloaded. If its download fails, subPath
                // stays null.
                if (subPicture != null && !subPicture.pictures.isNullOrBlank()) {
                    val subChannel = Channel<String?>()
                    val subTask = PictorialWorkerEvent(0)
                    subTask.resultChannel = subChannel
                    subTask.downloadInfo = PictorialDownloadInfo(
                        subPicture.imageId,
                        subPicture.pictures!!,
                        PathResolver.getImagePath(subPicture.pictures!!, subPicture.imageId, true),
                        subPicture.hashAlgorithm,
                        subPicture.hash,
                        true,
                        0
                    )
                    PictorialWorker.post(subTask)
                    subPath = subChannel.receive()
                }

                // Only the main path is required. A failed attachment still keeps the main
                // picture, with a null sub path.
                if (mainPath != null) {
                    pictorialPicturePOs.add(
                        mainPicture.toOperationPicturePO(
                            mainPath,
                            subPicture?.pictures,
                            subPath,
                            subPicture?.hashAlgorithm,
                            subPicture?.hash
                        )
                    )
                }
            }

            // 只有所有主图都下载成功的分组才会保存
            if (pictorialPicturePOs.size == tempMap.values.size) {
                // Example: with 3 main pictures of which 1 failed, 2 ≠ 3, so the group is logged
                // and left out.
                gamePictorialGroupPOs.add(it.toPictorialGroupPO(pictorialPicturePOs))
            } else {
                LogUtil.w(
                    "GameRepository",
                    "Download slide incompletely for ${it.groupId}. picturePoList.size: " +
                        "${pictorialPicturePOs.size}. mainIdMap.values.size: ${tempMap.values.size} "
                )
            }
        }

        // Called even when no group survived, with the DTO's beginIndex and adFrequency passed on.
        storageRepository.appendGamePictorials(gamePictorialGroupPOs, dto.beginIndex, dto.adFrequency)
    }

    suspend fun bookGame(clickPO: PictorialGroupData, activityContext: PictorialPositionProvider?, needClickReport: Boolean): Boolean {
        val gameInfoVo = clickPO.gameInfo ?: run {
            LogUtil.e("GameRepository", "bookGame: gameInfo is null")
            return false
        }
        val packageName = gameInfoVo.gamePackageName
        // The click URL uses the provider's position, or 0 without a provider, under the same ssd
        // rule as getChannelInfo.
        val clickUrl: String? = buildClickTrackUrl(
            clickPO,
            "40004",
            activityContext?.positionOf(clickPO) ?: 0,
            needClickReport
        )
        // BookGameTask runs on IO, and a null result counts as a failed booking.
        val result = withContext(Dispatchers.IO, BookGameTask(this@GameRepository, clickUrl)) ?: false
        // Updates only a reservation flow that subscribeReserveStatus has already created.
        bookStates[packageName]?.value = if (result) {
            DownloadStatus.ReserveState.RESERVED
        } else {
            DownloadStatus.ReserveState.NOT_RESERVED
        }
        return result
    }

    fun cacheFailedTrackUrls(list: List<TrackUrlFailCache>) {
        // Fire-and-forget: this returns at once, and the work runs under ioDispatcher's shared
        // SupervisorJob.
        coroutineScope.value.launch(ioDispatcher.value, block = CacheFailFeedbackContinuation(list, this))
    }

    /**
     * 查询游戏的下载安装状态，同步到对应的下载状态流并恢复下载任务。
     */
    suspend fun checkInstallStatus(clickPO: PictorialGroupData, currentActivity: Activity, needReportCode: Int) {
        val gameInfoVo = clickPO.gameInfo ?: run {
            LogUtil.e("GameRepository", "checkInstallStatus: pkgName is null")
            return
        }
        val pkgName = gameInfoVo.gamePackageName ?: run {
            LogUtil.e("GameRepository", "checkInstallStatus: pkgName is null")
            return
        }
        // Only packages subscribed through subscribeAppStatus are synced. Others return before the
        // service is queried.
        if (!downloadStates.containsKey(pkgName)) {
            LogUtil.e("GameRepository", "flow of $pkgName is not exist.")
            return
        }

        val state: DIState = DlInstallUtil.getInstance().queryState(pkgName)
        LogUtil.d("GameRepository", "get $pkgName status: $state")
        // A code of 10 selects the ssd=3 channelInfo variant.
        val needReport = needReportCode == 10

        val channelInfo = getChannelInfo(
            clickPO,
            (currentActivity as? PictorialPositionProvider),
            needReport
        )
        val extraJson = getExtraJson(clickPO)

        // In the none state the flow keeps whatever it held.
        if (state is DINoneState) return
        if (state is DIDownloadingState) {
            // Example: 30 of 120 bytes gives progress 0.25. Downloading and waiting states resume
            // with true and a paused state with false.
            downloadStates[pkgName]?.value = DlInstallUtil.DownloadState(
                DownloadStatus.AppState.PROGRESSING,
                state.currSize.toDouble() / state.totalSize,
                0
            )
            DlInstallUtil.getInstance().download(pkgName, true, channelInfo, extraJson)
        } else if (state is DIDownloadPausedState) {
            downloadStates[pkgName]?.value = DlInstallUtil.DownloadState(
                DownloadStatus.AppState.PAUSE,
                state.currSize.toDouble() / state.totalSize,
                0
            )
            DlInstallUtil.getInstance().download(pkgName, false, channelInfo, extraJson)
        } else if (state is DIDownloadSuccessState || state is DIInstallingState) {
            // A finished download and a running install both show as INSTALLING at full progress,
            // and no download call is made.
            downloadStates[pkgName]?.value = DlInstallUtil.DownloadState(
                DownloadStatus.AppState.INSTALLING,
                1.0,
                0
            )
        } else if (state is DIWaitingState) {
            downloadStates[pkgName]?.value = DlInstallUtil.DownloadState(
                DownloadStatus.AppState.WAITING,
                state.currSize.toDouble() / state.totalSize,
                0
            )
            DlInstallUtil.getInstance().download(pkgName, true, channelInfo, extraJson)
        }
    }

    fun onPictorialConsumed(group: PictorialGroupData, image: PictorialPictureData, slideIndex: Int) {
        LogUtil.d("GameRepository", "GamePictorial {group: ${group.id}, image: ${image.id}} consumed. ")
        // Consumption is recorded on a fresh IO scope. The slide index goes to
        // ConsumeBySlideContinuation.
        CoroutineScope(Dispatchers.IO).launch(block = ConsumeBySlideContinuation(this, group, slideIndex))
    }

    fun launchGameInfo(
        gameInfoVo: GameInfoVo,
        needReport: Int,
        isVideoGameWindow: Boolean,
        callback: (() -> Unit)?,
    ) {
        val packageName = gameInfoVo.gamePackageName
        LogUtil.i("GameRepository", "launchGame: $packageName")
        val context = AppContextHolder.getContext()
        val currentApp = AppContextHolder.getInstance()
        // The top activity is known only when the application is an ActivityHost. Otherwise
        // non-windowed launches and the not-installed path do nothing.
        val currentActivity = with(currentApp) {
            if (this is ActivityHost) {
                getTopActivity()
            } else {
                null
            }
        }
        // Returns before any launch, and the package's download flow is kept.
        if (packageName == null) return
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            val isCommonWindow =
                DeviceUtil.getBoolean("msc.config.multiwindow_optimization", false)
            if (isVideoGameWindow && isCommonWindow) {
                // setFlags replaces the intent's flags. NEW_TASK is required because the start
                // below uses the application context.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val options: ActivityOptions = ActivityOptions.makeBasic()
                try {
                    // Class.forName throws ClassNotFoundException when the class is absent. That
                    // sends control to the reflective branch before ActivityManagerEx is touched.
                    LogUtil.d(
                        "GameRepository",
                        "ex class: " + Class.forName("com.hihonor.android.app.ActivityManagerEx").`package`
                    )
                    // 5 为自由窗口模式
                    ActivityManagerEx.setLaunchWindowingMode(
                        options,
                        if (ScreenCompat.isFreeformWindow(context)) 5 else 102,
                        context
                    )
                } catch (e: ClassNotFoundException) {
                    // 系统扩展类不存在时通过反射设置窗口模式
                    runCatching {
                        // The fallback always passes 102 without the freeform check. A failure is
                        // only logged, and the launch goes ahead with the options as they are.
                        Class.forName(StringCodec.decode(AccountUtils.activityManagerClassName).toString()).getMethod(
                            "setLaunchWindowingMode",
                            ActivityOptions::class.java,
                            Int::class.java,
                            Context::class.java
                        ).invoke(null, options, 102, context)
                    }.onFailure { throwable ->
                        LogUtil.e("GameRepository", "invoke setLaunchWindowingMode error: $throwable")
                    }
                }
                context.startActivity(launchIntent, options.toBundle())
                callback?.invoke()
            } else {
                // Without a top activity nothing is started and the callback is not run.
                currentActivity?.let { activity ->
                    ActivityLauncher.startActivitySafely(activity, launchIntent, -1, null)
                    callback?.invoke()
                }
            }
        } else {
            currentActivity?.let { activity ->
                gameInfoVo.impId
                // Picks the first merged group with the same package. If there is none,
                // openDeeplink later returns without opening anything.
                val clickPO = combinedState.value.firstOrNull { it.gameInfo?.gamePackageName == packageName }
                launchWithKeyguard(clickPO, packageName, activity, needReport, callback)
            }
        }
        // After removal, the next subscribeAppStatus makes a fresh INIT flow. The repository's map
        // lookups no longer reach a flow handed out earlier.
        downloadStates.remove(packageName)
    }

    /**
     * 通过 deeplink 打开未安装的游戏，锁屏时先请求解锁。
     */
    fun launchWithKeyguard(
        clickPO: PictorialGroupData?,
        packageName: String?,
        currentActivity: Activity,
        needReport: Int,
        callback: (() -> Unit)?,
    ) {
        // When this check passes, the deeplink opens without an unlock and the callback is not
        // invoked.
        val isKeyGuard = AppMarketLockScreenChecker.isDetailShowOnLock()
        if (isKeyGuard) {
            openDeeplink(clickPO, currentActivity, needReport == 10)
            startReportToGameCenter(clickPO, (currentActivity as? PictorialPositionProvider), needReport == 10)
        } else {
            val gameInfoVo = clickPO?.gameInfo
            val keyguardManager = currentActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // With the keyguard locked, the request is reported and a dismissal is asked for.
            // Nothing opens here, and what follows is left to KeyguardUnlockCallback.
            if (keyguardManager.isKeyguardLocked) {
                val gamePkgName = gameInfoVo?.gamePackageName ?: ""
                val appId = gameInfoVo?.impId
                val appName = gameInfoVo?.appName
                AdReporter.reportKeyguardUnlockRequest(
                    needReport, clickPO?.viewType, gamePkgName, appId, "7", appName, "5"
                )
                LogUtil.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                keyguardManager.requestDismissKeyguard(
                    currentActivity,
                    KeyguardUnlockCallback(
                        gameInfoVo,
                        needReport,
                        clickPO,
                        currentActivity,
                        this,
                        clickPO,
                        currentActivity,
                        needReport,
                        callback,
                    )
                )
            } else {
                // Unlocked: the deeplink is opened, reported, and then the callback runs.
                openDeeplink(clickPO, currentActivity, needReport == 10)
                startReportToGameCenter(clickPO, (currentActivity as? PictorialPositionProvider), needReport == 10)
                callback?.invoke()
            }
        }
    }

    /**
     * 安装游戏，通知游戏中心下载。
     */
    fun installGame(needClickReport: Int, clickPO: PictorialGroupData, currentActivity: Activity, needReport: Boolean) {
        LogUtil.d("GameRepository", "enter installGame needReport: $needReport")
        val gameInfoVo = clickPO.gameInfo
        val packageName = gameInfoVo?.gamePackageName ?: run {
            LogUtil.e("GameRepository", "installGame: pkgName is null")
            return
        }

        val networkInfo: NetworkInfo? = NetworkUtil2.getActiveNetworkInfo2()
        // Wi-Fi, any other type, or no active network counts as non-mobile and downloads at once.
        // On mobile data a locked screen first asks for an unlock, and an unlocked one downloads
        // directly.
        val isMobile = networkInfo != null && networkInfo.isAvailable && networkInfo.type == ConnectivityManager.TYPE_MOBILE
        LogUtil.i("GameRepository", "installGame isMobile: $isMobile")
        if (isMobile.not()) {
            startDownload(packageName, clickPO, (currentActivity as? PictorialPositionProvider), needReport, needClickReport == 10)
            return
        } else {
            val keyGuardManager = currentActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (keyGuardManager.isKeyguardLocked) {
                val gamePkgName = gameInfoVo?.gamePackageName ?: ""
                val appId = gameInfoVo?.impId
                val appName = gameInfoVo?.appName
                AdReporter.reportKeyguardUnlockRequest(
                    needClickReport, clickPO.viewType, gamePkgName, appId, "7", appName, "0"
                )
                LogUtil.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                // No download starts here. It is left to InstallKeyguardCallback once the
                // dismissal resolves.
                keyGuardManager.requestDismissKeyguard(
                    currentActivity,
                    InstallKeyguardCallback(
                        gameInfoVo,
                        needClickReport,
                        clickPO,
                        currentActivity,
                        this,
                        packageName,
                        clickPO,
                        currentActivity,
                        needReport,
                        needClickReport,
                    )
                )
            } else {
                startDownload(
                    packageName,
                    clickPO,
                    (currentActivity as? PictorialPositionProvider),
                    needReport,
                    needClickReport == 10
                )
            }
        }
    }

    /**
     * 拉起游戏，通知游戏中心事件。
     */
    fun launchGame(needClickReport: Int, clickPO: PictorialGroupData, context: Activity, needReport: Boolean) {
        val gameInfoVo = clickPO.gameInfo
        val packageName = gameInfoVo?.gamePackageName
        LogUtil.i("GameRepository", "launchGame: $packageName")
        packageName ?: return

        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        // An installed game starts from the given activity. Start failures are only logged, and
        // the report below still launches.
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) {
                LogUtil.e("GameRepository", "START_ACTIVITY_ERROR_ACTIVITY_NOT_FOUND：" + launchIntent.action)
            } catch (e: Exception) {
                LogUtil.e("GameRepository", "do start activity error2: " + launchIntent.action + ", " + e.message)
            }
            CoroutineScope(Dispatchers.IO).launch(
                block = LaunchGameReportTask(this, clickPO, needReport, context, needClickReport)
            )
        } else {
            val gameInfo = clickPO.gameInfo
            gameInfo?.impId
            // A game that is not installed takes the deeplink path with no callback.
            launchWithKeyguard(clickPO, packageName, context, needClickReport, null)
        }
        // The same flow removal as in launchGameInfo, so the next subscription starts at INIT.
        downloadStates.remove(packageName)
    }

    /**
     * 通知游戏中心游戏下载。
     */
    fun startDownload(
        packageName: String,
        clickPO: PictorialGroupData,
        currentActivityContext: PictorialPositionProvider?,
        needReport: Boolean,
        needClickReport: Boolean,
    ) {
        // A missing flow is only warned about. The download is still requested, but no button
        // state moves.
        if (!downloadStates.containsKey(packageName)) {
            LogUtil.w("GameRepository", "installGame: flow of $packageName is not exist.")
        }
        downloadStates[packageName]?.value = DlInstallUtil.DownloadState(
            DownloadStatus.AppState.PROGRESSING,
            0.0,
            0
        )

        val channelInfo = getChannelInfo(
            clickPO,
            currentActivityContext,
            needClickReport
        )
        val extraJson = getExtraJson(clickPO)

        // Passes the same flag value that checkInstallStatus uses for downloading and waiting
        // packages.
        DlInstallUtil.getInstance().download(packageName, true, channelInfo, extraJson)
        if (needReport) {
            LogUtil.d("GameRepository", "startDownload report to game center")
            CoroutineScope(Dispatchers.IO).launch(
                block = StartDownloadContinuation(this, clickPO, currentActivityContext, needClickReport)
            )
        }
    }

    /**
     * 游戏中心格式上报。
     */
    fun startReportToGameCenter(vo: PictorialGroupData?, activityContext: PictorialPositionProvider?, needClickReport: Boolean) {
        // A null group reports nothing. Otherwise the report runs on a fresh IO scope and this
        // returns at once.
        if (vo == null) {
            LogUtil.d("GameRepository", "startReportToGameCenter vo is null")
            return
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = StartReportContinuation(this, vo, activityContext, needClickReport)
        )
    }

    @Keep
    @Parcelize
    data class TrackUrlFailCache(
        val trackUrl: String,
        val failTimeMills: Long,
    ) : Parcelable
}
