/*
 * Fronts a picture-magazine engine. Most calls put a request into an OpTask, ActionTask, ResTask
 * or RefreshTask, attach a coroutine Channel as its result slot and hand it to RequestExecutor.
 * They then either suspend on that channel or wrap the wait in a cold Flow. Cached detail groups
 * and topic history are read straight from parcel-file storage, favourites are paged out of the
 * database, and ad lists come from the ad managers plus the HnAds feed cache. Shared state sits in
 * the companion: a viewer lock, two throttle timestamps for bright-picture refreshes, the bright
 * groups and a preference store.
 */
package com.dorbebex.pictorial

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import com.hihonor.adsdk.base.HnAds
import com.dorbebex.pictorial.datamanager.db.ParcelFileStorage
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import unnamed.ActionTask
import unnamed.AdData
import unnamed.AdManager
import unnamed.AdManager2
import unnamed.AppContextHolder
import unnamed.ResTask
import unnamed.FirstSlideScreenAdManager
import unnamed.IAdState
import unnamed.ImageLoader
import unnamed.LockscreenResult
import unnamed.Logger2
import unnamed.OpTask
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.OperationResult
import unnamed.PictorialDataSource
import unnamed.PictorialDbManager
import unnamed.PictorialRefresher
import unnamed.RefreshTask
import unnamed.RequestExecutor
import unnamed.SlideResult
import com.hihonor.adsdk.base.api.BaseExpressAd
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.TaskDefine

/**
 * Has no state or members of its own. Every entry point is on the companion object Api, so callers
 * use the class name with no instance.
 */
class PictorialManager {

    // Its callers also name it PictorialManager.Api.
    companion object Api {

        private val adStateFlow = MutableSharedFlow<IAdState>()

        /**
         * Reentrant, so the same thread may lock several times and must unlock as many times
         * before another thread gets it.
         */
        private val lock = ReentrantLock()

        /** Held while the main viewer lives (PictorialViewPagerLifecycle). */
        fun lock() = lock.lock()

        /**
         * Must run on the thread that called lock(). Calling it from a thread that does not hold
         * the lock throws IllegalMonitorStateException.
         */
        fun unlock() = lock.unlock()

        /**
         * Built as soon as Api is first touched, so AppContextHolder is asked for the app context
         * at that moment, not on the first read of prefs.
         */
        internal val prefs: SharedPreferences =
            AppContextHolder.instance.requireAppContext().getSharedPreferences("pictorial_for_os", Context.MODE_PRIVATE)

        /**
         * Only getDetailList reads this store and only saveDetailList writes it, so both go
         * through the same stored bytes.
         */
        @SuppressLint("StaticFieldLeak")
        private val detailListCache = ParcelFileStorage("detail_list_cache")

        @SuppressLint("StaticFieldLeak")
        internal val topicHistoryCache = ParcelFileStorage("topic_history_list_cache")

        internal var brightGroups: List<BrightGroupWithPicture>? = null

        /**
         * 5000 milliseconds. It is the shortest gap after lastRequestTime before a refresh, and
         * also the shortest gap between two provider notifications.
         */
        private const val DELAY = 1000 * 5L
        /**
         * Written when the lock screen's bright list is delivered (BrightListConsumer); until then
         * it is 0 and the interval check compares against device uptime from boot.
         */
        internal var lastRequestTime = 0L
        /**
         * Elapsed-realtime stamp of the last notifyProvider call. Because it starts at 0, the
         * first notification goes through once the device has been up more than five seconds.
         */
        private var lastNotifyTime = 0L

        /**
         * Loads the lock screen's pictures (their local paths, as BrightListConsumer hands them)
         * into the image cache before they are shown.
         */
        fun preloadPictures(paths: List<String>) {
            // The context is resolved once and reused for every path. An empty list preloads
            // nothing.
            val context = AppContextHolder.instance.requireAppContext()
            paths.forEach { ImageLoader.preload(context, it) }
        }

        /**
         * 检查广告组件是否已经使用过
         */
        fun isAdAlreadyUsed(adData: AdData): Boolean {

            // toList() takes a snapshot, so the search runs over a copy of the active tag ads, and
            // the first entry with a matching adId wins.
            var e = AdManager2.activeTagAdDatas.toList().firstOrNull { it.adId == adData.adId }

            if (e == null) {
                e = AdManager2.activeSlideAdDatas.toList().firstOrNull { it.adId == adData.adId }
            }

            // When the ad is in neither active list, the first-slide list decides, and an ad
            // missing from it too counts as used. Example: an id absent from all three lists
            // returns true, while one found there with state 1 returns false.
            if (e == null) {
                e = FirstSlideScreenAdManager.getAdList().toList().firstOrNull { it.adId == adData.adId }
                return e == null || e.state == 2
            }

            // An ad found among the tag or slide ads counts as used only when its state is 2.
            return e.state == 2
        }

        /**
         * 收藏一张图片
         *
         * @param pictorialInfo 图片信息
         * @return 收藏结果的数据流
         */
        fun collect(pictorialInfo: PictorialStateInfo?): Flow<Boolean> {
            Logger2.d(
                "PictorialManager", "collect entrance, " +
                    "pictorialStateInfo: $pictorialInfo"
            )
            // This is a rendezvous channel with no buffer, so the executor's send waits until the
            // returned flow is collected and receives.
            val channel = Channel<Boolean>()
            val task = OpTask(18)
            task.stateInfo = pictorialInfo
            task.resultReceiver = channel
            RequestExecutor.execute(task)
            // A stored favourite is told to the screens that follow it (CollectCollector).
            return flow {
                // With no picture info the flow passes the executor's single result straight
                // through. With info, collectPictorial takes over the channel.
                if (pictorialInfo != null) collectPictorial(channel, pictorialInfo) else emit(channel.receive())
            }
        }

        /**
         * 取消收藏一张图片
         *
         * @param id    图片id
         * @return 取消收藏结果的数据流
         */
        fun cancelCollect(id: String): Flow<Boolean> {
            Logger2.d(
                "PictorialManager", "cancelCollect entrance, " +
                    "$id"
            )
            // Follows the same pattern as collect, with operation 19 keyed by the picture id. The
            // flow then hands the channel and id to the two-argument cancelCollect.
            val channel = Channel<Boolean>()
            val task = OpTask(19)
            task.key = id
            task.resultReceiver = channel
            RequestExecutor.execute(task)
            return flow {
                cancelCollect(channel, id)
            }
        }

        /**
         * 请求图片合辑
         *
         * @param id        图片id
         * @param refresh   是否刷新数据
         */
        fun requestDetail(id: String, refresh: Boolean): Flow<PictorialGroupDto?> {
            // The id travels as text and the refresh flag as enabled. The flow emits the one
            // group, possibly null, that the executor sends.
            val channel = Channel<PictorialGroupDto?>()
            val task = ActionTask(7)
            task.text = id
            task.enabled = refresh
            task.source = channel
            RequestExecutor.execute(task)
            return flow {
                emit(channel.receive())
            }
        }

        /**
         * 读取缓存的合辑数据
         *
         * @return 合辑数据列表，无缓存时为空列表
         */
        suspend fun getDetailList(): List<PictorialGroupDto> {
            var list: List<PictorialGroupDto>? = null
            // The Parcel is taken from the pool and recycled in finally on every path. If it was
            // already recycled, the IllegalStateException is only logged.
            val parcel = Parcel.obtain()
            try {
                val bytes = detailListCache.get()
                if (bytes != null) {
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    // From API 33 the typed readArrayList checks each element's class. Older
                    // releases read the list untyped and cast each element. Either way, a mismatch
                    // ends in an exception that the catch below turns into the empty result.
                    list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        parcel.readArrayList(PictorialGroupDto::class.java.classLoader, PictorialGroupDto::class.java)
                    } else {
                        parcel.readArrayList(PictorialGroupDto::class.java.classLoader)?.map { it as PictorialGroupDto }
                    }
                }
            } catch (e: Throwable) {
                Logger2.e("ParcelFileStorage", "get parcel error " + e.message)
            } finally {
                try {
                    parcel.recycle()
                } catch (e: IllegalStateException) {
                    Log.e("ParcelFileStorage", "getList: unable to recycle parcel data, it may have already been recycled.")
                }
            }
            // list is still null when there were no cached bytes, when readArrayList returned
            // null, or when reading threw. Each of these cases gives a new empty ArrayList.
            return list ?: ArrayList()
        }

        /**
         * 分页拉取合辑数据
         *
         * @param offset 分页偏移量
         * @param limit 每页数据量
         */
        suspend fun fetchPage(offset: Int, limit: Int): List<PictorialStateInfo> =
            withContext(Dispatchers.IO) {
                // The whole collected-state table is read for every page, and paging happens in
                // memory. An offset past the end gives an empty page.
                PictorialDbManager.database.pictorialStateDao().queryAll().drop(offset).take(limit)
            }

        /** All the favourites (their count shows on the settings home's favourites entry). */
        suspend fun getCollectionInfoList(): List<PictorialStateInfo> = fetchPage(0, Int.MAX_VALUE)

        /**
         * 读取缓存的专题历史数据
         *
         * @return 专题历史列表，无缓存时为空列表
         */
        suspend fun getTopicHistoryList(): List<TopicIssueDto> {
            // Works like getDetailList, but over topicHistoryCache and TopicIssueDto. Missing
            // bytes, a null list or any thrown error all give an empty list.
            var list: List<TopicIssueDto>? = null
            val parcel = Parcel.obtain()
            try {
                val bytes = topicHistoryCache.get()
                if (bytes != null) {
                    parcel.unmarshall(bytes, 0, bytes.size)
                    parcel.setDataPosition(0)
                    list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        parcel.readArrayList(TopicIssueDto::class.java.classLoader, TopicIssueDto::class.java)
                    } else {
                        parcel.readArrayList(TopicIssueDto::class.java.classLoader)?.map { it as TopicIssueDto }
                    }
                }
            } catch (e: Throwable) {
                Logger2.e("ParcelFileStorage", "get parcel error " + e.message)
            } finally {
                try {
                    parcel.recycle()
                } catch (e: IllegalStateException) {
                    Log.e("ParcelFileStorage", "getList: unable to recycle parcel data, it may have already been recycled.")
                }
            }
            return list ?: ArrayList()
        }

        /**
         *
         * 拉取图片合辑数据
         *
         * @return [PictorialListResultInfo] 的数据流
         */
        fun refreshDetailList(refresh: Boolean): Flow<PictorialListResultInfo> {
            // The RefreshTask is queued before anyone collects. The flow emits the single
            // PictorialListResultInfo that the executor sends.
            val channel = Channel<PictorialListResultInfo>()
            val task = RefreshTask()
            task.refresh = refresh
            task.resultChannel = channel
            RequestExecutor.execute(task)
            return flow {
                emit(channel.receive())
            }
        }

        /**
         * 加载详情数据
         */
        suspend fun awaitDetail(id: String?): Boolean {
            val channel = Channel<Boolean>()
            // Unlike requestDetail, this suspends until the executor sends the result: operation
            // 17, whether the id has a collected state.
            val task = OpTask(17)
            // A null id is passed through unchanged as the task key.
            task.key = id
            task.resultReceiver = channel
            RequestExecutor.execute(task)
            return channel.receive()
        }

        /**
         * 保存合辑数据到缓存
         */
        suspend fun saveDetailList(list: List<PictorialGroupDto>?) {
            // Hands the list, null included, to the same storage that getDetailList reads.
            detailListCache.writeList(list)
        }

        /**
         * Fetches the ad slot configuration again, as a push asks when it carries no slot update
         * of its own: the data source's pushUpdateAdSlot, off the caller's thread.
         */
        fun pushUpdateAdSlot() {
            // Each call launches in a fresh IO scope, so the caller returns at once and gets no
            // result or error back.
            CoroutineScope(Dispatchers.IO).launch {
                (PictorialDbManager as PictorialDataSource).pushUpdateAdSlot()
            }
        }

        /**
         * The magazine's channels (the name its callers give it): the data source's channel list,
         * cached unless forceUpdate, an update is due or the cache is empty. The fetch starts right
         * away, as the engine's tasks do; collecting the flow gives back the one list.
         */
        @Suppress("UNCHECKED_CAST")
        fun setScreenLockEnabled(forceUpdate: Boolean): Flow<List<ChannelInfo>> {
            // Capacity 1 lets the IO coroutine send its list and close the channel without waiting
            // for a collector.
            val channel = Channel<List<ChannelInfo>>(1)
            CoroutineScope(Dispatchers.IO).launch {
                channel.send((PictorialDbManager as PictorialDataSource).getAllChannels(forceUpdate) as List<ChannelInfo>)
                // Closing right after the single send marks the channel as finished for its
                // reader.
                channel.close()
            }
            return flow {
                ChannelsContinuation(channel, this)
            }
        }

        /**
         * Deletes a picture's data by id (the engine's operation 14, deleteDataInfoByIds). The
         * delete starts right away; the flow gives back its one result. The result channel holds
         * it, so a caller that never collects doesn't keep the executor waiting.
         */
        fun deleteDataInfo(id: String): Flow<Boolean> {
            val channel = Channel<Boolean>(1)
            val task = OpTask(14)
            // The single id is wrapped in an array because the task carries its keys as an array.
            task.keys = arrayOf(id)
            task.resultReceiver = channel
            RequestExecutor.execute(task)
            return flow {
                this.deleteDataInfo(channel)
            }
        }

        /**
         * 设置广告开关
         */
        fun setAdSwitch(enable: Boolean, result: ((SlideResult, LockscreenResult, OperationResult) -> Unit)?) {
            // Uses no channel. The executor reports through the optional callback with its three
            // results, and a null callback means the outcome is not reported to the caller.
            val task = ActionTask(TaskDefine.TYPE_SYNC_STATUS_TASK)
            task.enabled = enable
            task.callback = result
            RequestExecutor.execute(task)
        }

        /**
         * 下载图片
         */
        suspend fun downloadImg(
            url: String?,
            saveName: String?,
            contentId: String?,
            sign: String?,
            contentType: String?
        ): String {
            Logger2.d(
                "PictorialManager", "downloadImg " +
                    "url: $url"
            )
            val channel = Channel<String>()
            val task = ResTask(0)
            task.resultChannel = channel
            // A null url, saveName or contentId becomes an empty string through orEmpty, while
            // sign and contentType are passed on as they are, nulls included.
            task.downloadInfo = PictorialDownloadInfo(url.orEmpty(), saveName.orEmpty(), contentId.orEmpty(), sign, contentType, false, 0)
            RequestExecutor.execute(task)
            // Suspends until the executor sends the saved path, which is then logged and returned
            // as received.
            val imagePath = channel.receive()
            Logger2.d("PictorialManager", "downloadImg imagePath: $imagePath")
            return imagePath
        }

        /**
         * 实时请求新亮屏图数据。间隔 5 秒
         */
        suspend fun requestGetNewBrightPictorial(delay: Int) {
            // Elapsed realtime counts from boot, including deep sleep, so changes to the wall
            // clock do not affect the interval.
            val currentTime = SystemClock.elapsedRealtime()
            val intervalTime = currentTime - lastRequestTime
            Logger2.d(
                "PictorialManager", "enter requestGetNewBrightPictorial: " +
                    "${intervalTime}, $DELAY"
            )
            // Example: lastRequestTime 10,000 and now 12,000 give an interval of 2,000, which is
            // under 5,000, so the remaining wait is 3,000.
            if (intervalTime < DELAY) {
                val remainTime = DELAY - intervalTime
                Logger2.d("PictorialManager", "enter requestGetNewBrightPictorial delay : $remainTime")
                // The delay argument is added only on this waiting path. The recursive call passes
                // 0, and a lastRequestTime written during the wait can make it wait again.
                kotlinx.coroutines.delay(remainTime + delay)
                requestGetNewBrightPictorial(0)
            } else {
                // This is a second throttle. Even after the request interval has passed, the
                // provider is notified at most once per five seconds, so a call 3,000 ms after the
                // last notify only logs.
                if (SystemClock.elapsedRealtime() - lastNotifyTime > DELAY) {
                    lastNotifyTime = SystemClock.elapsedRealtime()
                    Logger2.d("PictorialManager", "enter requestGetNewBrightPictorial notify provider")
                    PictorialRefresher.notifyProvider("pictures")
                } else {
                    Logger2.d("PictorialManager", "enter requestGetNewBrightPictorial already requested")
                }
            }
        }

        /**
         * 拉取锁屏广告数据接口
         *
         * @return 广告数据列表
         */
        suspend fun getSlideScreenAdData(preLoadTask: ((List<*>) -> Unit)?): List<AdData> {
            // Reads how many feed ads the HnAds ad manager already holds for the feed slot, before
            // loading.
            val feedAdCount = HnAds.get().adManager.getAdCacheCount(AdManager.feedSlotId)
            Logger2.d(
                "PictorialManager", "getSlideScreenAdData cacheCount: $feedAdCount " +
                    ""
            )
            // adControl is 0 when at least one feed ad is already cached and 1 when none is. The
            // value is passed through to loadScreenLockAd.
            val adControl = if (feedAdCount > 0) 0 else 1
            // One requestId is generated here and shared by the load and every conversion below.
            val requestId = AdManager2.generateRequestId()
            // The Java half's suspend load, called with this call's continuation (no defaults mask).
            @Suppress("UNCHECKED_CAST")
            val originFeedAdData = suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                AdManager.loadScreenLockAd(adControl, requestId, 8, preLoadTask, cont, 0)
            } as List<BaseExpressAd>?

            val firstSlideAdList = mutableListOf<AdData>()
            // A null or empty load result leaves the list empty. Any ad that expressAd2AdData
            // turns into null is dropped.
            if (!originFeedAdData.isNullOrEmpty()) {
                originFeedAdData.forEach {
                    AdManager2.expressAd2AdData(it, requestId)?.let { adData ->
                        firstSlideAdList.add(adData)
                    }
                }
            }

            // distinctBy keeps the first ad for each adId, so ads A, B, A become A, B.
            return firstSlideAdList.toMutableList().distinctBy {
                it.adId
            }.map {
                // Each result is a copy that takes its style from getAdStyle, falls back to the
                // ad's own style when that is null, and starts with state 0.
                val style = AdManager2.getAdStyle(it) ?: it.style
                it.copy(style = style, state = 0)
            }
        }
    }
}
