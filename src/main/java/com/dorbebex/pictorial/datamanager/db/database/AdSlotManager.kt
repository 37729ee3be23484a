/*
 * Keeps the app's ad slot settings, game ad settings and ad style settings in memory, each backed
 * by its own JSON file. The suspend getters fill an empty cache from the file first and fetch from
 * SlotConfigFetcher only when forced or when data is still missing. The sync getters block the
 * calling thread to load data when the cache is empty. Lookup methods scan the shared slot list in
 * order and take the first entry of a given slotType, so list order decides which entry answers.
 * Push updates rebuild the list with the pushed group first, then replace the cache and file
 * together.
 */
package com.dorbebex.pictorial.datamanager.db.database

import android.annotation.SuppressLint
import com.dorbebex.pictorial.common.utils.fromJson
import com.dorbebex.pictorial.common.utils.withCopyOnWrite
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.AdConfig
import com.dorbebex.pictorial.datamanager.network.entities.DetailAdInfo
import com.dorbebex.pictorial.datamanager.network.entities.DetailFlowAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.DetailTextAdInfo
import com.dorbebex.pictorial.datamanager.network.entities.GameAdConfig
import com.dorbebex.pictorial.datamanager.network.entities.SlideScreenAdSlotInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigExtInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import com.dorbebex.pictorial.datamanager.network.entities.TagAdSlotInfo
import com.dorbebex.pictorial.push.PushSlideScreenAdSlotInfo
import com.dorbebex.pictorial.push.PushTagAdSlotInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import unnamed.AdManager
import unnamed.DeviceTypeUtil
import unnamed.Logger
import unnamed.SlotConfigFetcher

object AdSlotManager {
    private const val TAG = "AdSlotManager"

    /**
     * Style settings whose adConfig list getAdConfigByType searches; filled from adStyleStorage or
     * a fetch, and written only through setExtConfigInfo or the file read in getAdStyleInfo.
     */
    private var extConfigInfo: SlotConfigExtInfo? = null

    /**
     * Holds a copy of slotConfigInfos. updateSlotConfigInfos writes it, and getAdSlotInfo reads it
     * when the memory list is empty.
     */
    @SuppressLint("StaticFieldLeak")
    internal val adSlotStorage = JsonFileStorage("ad_slot_file", true)

    /**
     * Holds a copy of extConfigInfo, written by setExtConfigInfo.
     */
    @SuppressLint("StaticFieldLeak")
    private val adStyleStorage = JsonFileStorage("ad_style_file", true)

    // 游戏相关广告配置信息
    @Volatile
    private var gameAdConfig: GameAdConfig? = null

    /**
     * The shared slot list that every lookup scans from the front. Its content is swapped only by
     * updateSlotConfigInfos, by the sync load or by the file read in getAdSlotInfo.
     */
    val slotConfigInfos: CopyOnWriteArrayList<SlotConfigInfo> = CopyOnWriteArrayList()

    /**
     * Holds a copy of gameAdConfig, written by setGameAdConfigInfo and read by getAdSlotInfo when
     * gameAdConfig is null.
     */
    @SuppressLint("StaticFieldLeak")
    internal val gameAdConfigStorage = JsonFileStorage("game_ad_config_file", true)

    /**
     * 详情页游戏广告场景开关
     */
    fun isDetailTopGameAdDisplayed(): Boolean {
        // Minors mode is checked before any loading, so in that mode no blocking load is started.
        if (DeviceTypeUtil.isMinorsMode()) {
            Logger.d(TAG, "displayDetailTopGameAd, current is minors mode.")
            return false
        }
        var info = gameAdConfig
        if (null == info) {
            // Falls back to the blocking loader, which can hold this thread for up to its 1000 ms
            // timeout.
            info = getGameConfigInfoSync()
        }
        if (info == null) {
            Logger.e(TAG, "displayDetailTopGameAd() gameAdConfigObj is null")
            return false
        }

        val sceneSwitch = info.gameDetailScene?.gameSceneSwitch
        if (sceneSwitch == null) {
            Logger.i(TAG, "gameDetailScene.gameSceneSwitch is null")
            return false
        }

        Logger.i(TAG, "gameDetailScene.gameSceneSwitch = $sceneSwitch")

        // Only the value 1 turns the scene on; 0, 2 or any other value gives false.
        return sceneSwitch == 1
    }

    /** The slide scene's game pages of their own (large image) are on: its switch and largeImageType 1. */
    fun fullscreenGameAdEnabled(): Boolean {
        // A null config or a missing slide scene returns false before minors mode is checked.
        // Otherwise all three conditions must hold; for example, switch 1 with largeImageType 0
        // gives false.
        val scene = (gameAdConfig ?: getGameConfigInfoSync())?.gameSlideScene ?: return false
        return !DeviceTypeUtil.isMinorsMode() && scene.gameSceneSwitch == 1 && scene.largeImageType == 1
    }

    /** The slide scene's game labels on picture pages are on: its switch and tagType 1. */
    fun tagGameAdEnabled(): Boolean {
        // Same check as fullscreenGameAdEnabled, but the last test is on tagType instead of
        // largeImageType.
        val scene = (gameAdConfig ?: getGameConfigInfoSync())?.gameSlideScene ?: return false
        return !DeviceTypeUtil.isMinorsMode() && scene.gameSceneSwitch == 1 && scene.tagType == 1
    }

    /**
     * 信息流游戏场景开关
     */
    fun isGameFlowSceneSwitchOpen(): Boolean {
        if (DeviceTypeUtil.isMinorsMode()) {
            Logger.d(TAG, "isGameFlowSceneSwitchOpen, current is minors mode.")
            return false
        }
        var info = gameAdConfig
        if (null == info) {
            info = getGameConfigInfoSync()
        }
        if (info == null) {
            Logger.e(TAG, "isGameFlowSceneSwitchOpen() gameAdConfigObj is null")
            return false
        }

        // The flow scene switch is read from gameFlowScene, not from gameDetailScene as in
        // isDetailTopGameAdDisplayed.
        val sceneSwitch = info.gameFlowScene?.gameSceneSwitch
        if (sceneSwitch == null) {
            Logger.i(TAG, "gameFlowScene?.gameSceneSwitch is null")
            return false
        }

        Logger.i(TAG, "gameFlowScene?.gameSceneSwitch = $sceneSwitch")

        return sceneSwitch == 1
    }

    fun getTopicBigPicAdSlotInfo(): DetailFlowAdSlotInfo? {
        // Type-7 entries whose configStatus is null or 0 are tried in order. An entry with an
        // empty list does not stop the scan, so a later type-7 entry can still answer.
        slotConfigInfos.forEach {
            if (it.slotType == 7
                && (it.configStatus == null || it.configStatus == 0)
            ) {
                val topicBigPicAdConfigList = it.topicBigPicAdConfigList
                if (!topicBigPicAdConfigList.isNullOrEmpty()) {
                    return topicBigPicAdConfigList.first()
                }
            }
        }

        // Reached only when no entry matched; the miss is logged as an ad event (15, 12) under the
        // tag game slot id.
        AdManager.logAdEvent(
            15,
            12,
            AdManager.tagGameSlotId,
            null
        )
        return null
    }


    fun getDetailFlowAdSlotInfo(): DetailFlowAdSlotInfo? {
        slotConfigInfos.forEach {
            // Unlike getAvailableDetailFlowAdSlotInfo, configStatus is not checked here at any
            // level. The first non-empty list wins, and empty lists are skipped.
            if (it.slotType == 4) {
                val detailFlowAdSlot = it.detailFlowAdSlot
                if (!detailFlowAdSlot.isNullOrEmpty()) {
                    return detailFlowAdSlot.first()
                }
            }
        }

        AdManager.logAdEvent(
            4,
            12,
            AdManager.flowSlotId,
            null
        )
        return null
    }

    fun isDetailTextAdEnabled(): Boolean {
        slotConfigInfos.forEach {
            // Only the first type-5 entry decides; later type-5 entries are never looked at.
            if (it.slotType == 5) {
                val displayDetailAd = it.detailTextAdDto?.displayDetailTextAd
                if (displayDetailAd == 1) {
                    // The !! cannot fail here, because displayDetailAd can equal 1 only when
                    // detailTextAdDto is non-null.
                    val detailTextADlocation = it.detailTextAdDto!!.detailTextADlocation
                    // Both flags must be 1; for example, display 1 with location 0 falls through
                    // to the log and returns false.
                    if (detailTextADlocation != null && detailTextADlocation == 1) {
                        return true
                    }
                }
                Logger.d(TAG, "displayDetailAd10, displayId: $displayDetailAd")
                return false
            }
        }
        return false
    }

    fun getDetailTextAdInfo(): DetailTextAdInfo? {
        slotConfigInfos.forEach {
            if (it.slotType == 5) {
                // Returns the first type-5 entry's text ad info even when it is null, without
                // trying later type-5 entries.
                return it.detailTextAdDto
            }
        }
        return null
    }

    fun getDetailAdInfo(): DetailAdInfo? {
        slotConfigInfos.forEach {
            if (it.slotType == 3) {
                // The first type-3 entry's detailAd is returned as is, including null.
                return it.detailAd
            }
        }
        return null
    }

    fun getAvailableDetailFlowAdSlotInfo(): DetailFlowAdSlotInfo? {
        slotConfigInfos.forEach { slotConfigInfo ->
            if (slotConfigInfo.slotType == 4) {
                // Only the first type-4 entry is used. Its first slot with configStatus 0 is
                // returned, or null if there is none or the list is null.
                slotConfigInfo.detailFlowAdSlot?.let { detailFlowAdSlots ->
                    return detailFlowAdSlots.find { it.configStatus == 0 }
                }
                return null
            }
        }
        return null
    }

    fun getOpenLaterDefaultByAdType(adType: Int?, isOpen: Boolean): Int? {
        var openLaterDefault: Int? = null
        // The ad type selects where openLaterDefault comes from. For example, 8 with isOpen true
        // reads the style config for adType 2, and 8 with isOpen false reads adType 1. A null or
        // unlisted adType logs an error and returns null.
        when (adType) {
            12,
            8,
            1 -> {
                if (isOpen) {
                    openLaterDefault = getAdConfigByType(2)?.openLaterDefault
                } else {
                    openLaterDefault = getAdConfigByType(1)?.openLaterDefault
                }
            }

            9,
            2 -> {
                getAvailableTagAdSlotInfo()?.let { openLaterDefault = it.openLaterDefault }
            }

            3 -> {
                getDetailAdInfo()?.let { openLaterDefault = it.openLaterDefault }
            }
            10 -> {
                getDetailTextAdInfo()?.let { openLaterDefault = it.openLaterDefault }
            }
            4,
            13 -> {
                getAvailableDetailFlowAdSlotInfo()?.let { openLaterDefault = it.openLaterDefault }
            }
            else -> {
                Logger.e(TAG, "unknown ad type")
            }
        }
        return openLaterDefault
    }

    fun getAvailableTagAdSlotInfo(): TagAdSlotInfo? {
        slotConfigInfos.forEach { slotConfigInfo ->
            if (slotConfigInfo.slotType == 2) {
                // Same rule as getAvailableDetailFlowAdSlotInfo, but for the first type-2 entry's
                // tag slots.
                slotConfigInfo.tagAdSlot?.let { tagAdSlots ->
                    return tagAdSlots.find { it.configStatus == 0 }
                }
                return null
            }
        }
        return null
    }

    fun getAdConfigByType(adType: Int): AdConfig? {
        // Returns null while no style settings are loaded; otherwise returns the first AdConfig
        // whose adType matches.
        return extConfigInfo?.adConfig?.find { it.adType == adType }
    }

    /**
     * 同步获取广告位信息（云侧下发）
     * 该接口优先获取内存缓存的配置信息，如果为空，则同步加载配置信息
     */
    fun getAdSlotInfoSync(): CopyOnWriteArrayList<SlotConfigInfo> {
        val startTime: Long = System.currentTimeMillis()

        // When the cache is empty, the calling thread blocks on the loading closure, and any
        // non-null list it returns is added. A null result leaves the cache empty.
        slotConfigInfos.withCopyOnWrite {
            if (isEmpty()) {
                val configInfos = runBlocking(block = AdSlotManagerGetAdSlotInfoSyncConfigInfosClosure1x1())
                if (configInfos != null) {
                    addAll(configInfos)
                }
            }

            Logger.d(TAG, "getAdSlotInfoSync, duration - > ${System.currentTimeMillis() - startTime}")
        }

        if (gameAdConfig == null) {
            // 获取游戏相关的广告位位置信息
            getGameConfigInfoSync()

            gameAdConfig?.let {
                gameAdConfig = it
            }

            Logger.d(TAG, "updateGameAdConfigInfo : $gameAdConfig")

            Logger.d(
                TAG,
                "getAdSlotInfoSync, getGameConfigInfoSync - > ${System.currentTimeMillis() - startTime}"
            )
        }

        // Returns the shared list itself rather than a copy.
        return slotConfigInfos
    }

    /**
     * 同步获取游戏广告位信息
     */
    fun getGameConfigInfoSync() : GameAdConfig? {
        // A cached config is returned at once, so the blocking load runs only while gameAdConfig
        // is null.
        if (gameAdConfig != null) {
            return gameAdConfig
        }

        val startTime: Long = System.currentTimeMillis()

        // Blocks the caller while the load runs on Dispatchers.IO. A timeout after 1000 ms, or any
        // other throwable, is logged and turned into null.
        val gameAdConfigObj = runBlocking(Dispatchers.IO) {
            try {
                withTimeout(1000L, AdSlotManagerGetGameConfigInfoSyncGameAdConfigClosure1x1x1())
            } catch (e: Throwable) {
                Logger.e(TAG, "getGameConfigInfoSync, error msg -> ${e.message}")
                null
            }
        }

        // Only a non-null result is cached, so after a failure the next call tries the load again.
        gameAdConfigObj?.let {
            gameAdConfig = it
            Logger.d(TAG, "getGameConfigInfoSync, gameAdConfigObj -> $gameAdConfigObj")
        }

        Logger.d(
            TAG,
            "getGameConfigInfoSync, duration -> ${System.currentTimeMillis() - startTime} ms"
        )

        return gameAdConfig
    }

    internal suspend fun updateSlotConfigInfos(slotConfigInfos: List<SlotConfigInfo>?) {
        // A null or empty list is ignored, which keeps the old slots in memory and on file.
        if (!slotConfigInfos.isNullOrEmpty()) {
            this.slotConfigInfos.clear()
            this.slotConfigInfos.addAll(slotConfigInfos)

            adSlotStorage.putObj(slotConfigInfos)
        }
    }

    suspend fun getAdSlotInfo(forceUpdate: Boolean = false): CopyOnWriteArrayList<SlotConfigInfo> {
        Logger.d(
            TAG,
            "getAdSlotInfo, forceUpdate->$forceUpdate, slotConfigInfos isEmpty->${slotConfigInfos.isEmpty()}, gameAdConfigObj is null->${gameAdConfig == null}"
        )

        var needUpdate = true
        // The file is read only when the call is not forced and memory is empty. A file that does
        // not parse leaves the list empty, which leads on to the fetch below.
        if (forceUpdate.not() && slotConfigInfos.isEmpty()) {
            // slotConfigInfos is empty and hasn't updated config file yet, read local one.
            adSlotStorage.get()?.let { bytes ->
                val json = String(bytes)
                val slotConfigInfoList: List<SlotConfigInfo>? = json.fromJson()
                if (slotConfigInfoList != null) {
                    needUpdate = false
                    slotConfigInfos.addAll(slotConfigInfoList)
                }
            }
        }

        // Same file fallback for the game config. A null parse result leaves gameAdConfig null.
        if (forceUpdate.not() && gameAdConfig == null) {
            // gameAdConfigObj is null and hasn't updated config file yet, read local one.
            gameAdConfigStorage.get()?.let { bytes ->
                val json = String(bytes)
                gameAdConfig = json.fromJson()
            }
        }

        // 不是强制更新 && 广告数据不为空
        if (forceUpdate.not() && slotConfigInfos.isNotEmpty() && gameAdConfig != null) {
            return slotConfigInfos
        }

        // The result's first part is the slot list and its second part is the style settings;
        // either part, or the whole result, may be null.
        val slotConfig = SlotConfigFetcher.getSlotConfig(0)
        val slotConfigExtInfo = slotConfig?.second
        // The style config and its file are only replaced when the fetch returns one, just as
        // slots are only replaced when data arrives.
        slotConfigExtInfo?.let { setExtConfigInfo(it) }

        val configInfos = slotConfig
            ?.first
            ?.toMutableList()

        // A null or empty fetched list leaves the cached slots as they were.
        updateSlotConfigInfos(configInfos)

        return slotConfigInfos
    }

    suspend fun getAdStyleInfo(forceUpdate: Boolean = false): SlotConfigExtInfo {
        Logger.d(TAG, "getAdStyleInfo, $forceUpdate, ${extConfigInfo == null}")
        if (forceUpdate.not() && extConfigInfo == null) {
            adStyleStorage.get()?.let { bytes ->
                val json = String(bytes)
                extConfigInfo = json.fromJson()
            }
        }

        // When no cached or stored style exists, the fetch runs, and it also replaces the slot
        // list.
        if (forceUpdate || extConfigInfo == null) {
            val slotConfig = SlotConfigFetcher.getSlotConfig(0)
            val slotConfigExtInfo = slotConfig?.second
            // The result is stored even when null, unlike in getAdSlotInfo, so a null fetch clears
            // both the style in memory and its file.
            setExtConfigInfo(slotConfigExtInfo)

            val configInfos = slotConfig
                ?.first
                ?.toMutableList()
            updateSlotConfigInfos(configInfos)
        }

        // When no style is available, a new default object is built on each call and is not
        // cached.
        return extConfigInfo ?: SlotConfigExtInfo(
            "1",
            "1",
            "1",
            null,
            null
        )
    }

    suspend fun setGameAdConfigInfo(config: GameAdConfig?) {
        // A null config changes nothing; a non-null one replaces both the memory copy and the
        // file.
        config?.let {
            gameAdConfig = it
            gameAdConfigStorage.putObj(it)
        }
        Logger.d(TAG, "set gameAdConfigInfo: $gameAdConfig")
    }

    suspend fun setExtConfigInfo(configInfo: SlotConfigExtInfo?) {
        // Null is accepted and stored, which clears the current style.
        extConfigInfo = configInfo
        adStyleStorage.putObj(configInfo)
        Logger.d(TAG, "set extConfigInfo: $extConfigInfo")
    }

    suspend fun updateScreenSlideSlotInfo(pushAdSoltInfo: PushSlideScreenAdSlotInfo) {
        Logger.d(TAG, "enter updateScreenSlideSlotInfo: $slotConfigInfos")
        // A type-1 entry with the pushed groupId shows whether this push replaces an existing
        // group.
        val oldSlotConfigInfo = slotConfigInfos.find {
            it.slotType == 1 && it.groupId == pushAdSoltInfo.groupId
        }
        val newSlots = SlotConfigInfo(
            1,
            pushAdSoltInfo.adFrequency,
            pushAdSoltInfo.adNum,
            pushAdSoltInfo.configStatus,
            pushAdSoltInfo.groupId,
            pushAdSoltInfo.advertisingBodies?.map {
                // Each pushed body keeps only its effective times and indexNum. The other fields
                // stay null, and the last field is set to 1.
                SlideScreenAdSlotInfo(
                    null, null, null, null,
                    it.effectiveEndTime,
                    it.effectiveStartTime,
                    null,
                    it.indexNum, 1
                )
            }?.toMutableList(),
            null, null, null, null
        )

        val newAdSlotInfo = ArrayList<SlotConfigInfo>()
        newAdSlotInfo.add(newSlots)
        Logger.d(TAG, "newSlots: $newSlots")
        // The new entry goes first, followed by every old entry except type-1 entries of the same
        // group. For example, [type1 A, type2 A, type1 B] with a push for A becomes [new type1 A,
        // type2 A, type1 B].
        if (oldSlotConfigInfo != null) {
            Logger.d(TAG, "oldSlotConfigInfo: $oldSlotConfigInfo")
            val noPushAdSlots = ArrayList<SlotConfigInfo>()
            slotConfigInfos.forEach {
                if (it.slotType != 1
                    || it.groupId != pushAdSoltInfo.groupId
                ) {
                    noPushAdSlots.add(it)
                }
            }
            newAdSlotInfo.addAll(noPushAdSlots)
        } else {
            newAdSlotInfo.addAll(slotConfigInfos)
        }
        // Replaces the cache and writes the file in one step; the list here is never empty, so the
        // update always applies.
        updateSlotConfigInfos(newAdSlotInfo)
        Logger.d(TAG, "newAdSlotInfo: $slotConfigInfos")
    }

    suspend fun updateTagSlotInfo(pushAdSlotInfo: PushTagAdSlotInfo) {
        Logger.d(TAG, "enter updateTagSlotInfo: $slotConfigInfos")
        // A type-2 entry with the pushed groupId shows whether this push replaces an existing tag
        // group.
        val oldSlotConfigInfo = slotConfigInfos.find {
            it.slotType == 2 && it.groupId == pushAdSlotInfo.groupId
        }
        // The pushed tag settings are set both on the entry and on its single TagAdSlotInfo.
        // getAvailableTagAdSlotInfo can return that TagAdSlotInfo only when configStatus is 0.
        val newSlots = SlotConfigInfo(
            2,
            pushAdSlotInfo.adFrequency,
            pushAdSlotInfo.adNum,
            pushAdSlotInfo.configStatus,
            pushAdSlotInfo.groupId,
            null, arrayListOf(
                TagAdSlotInfo(
                    pushAdSlotInfo.adFrequency,
                    pushAdSlotInfo.adNum,
                    pushAdSlotInfo.beginIndex,
                    pushAdSlotInfo.configStatus,
                    pushAdSlotInfo.groupId,
                    pushAdSlotInfo.openLaterAdFlag,
                    pushAdSlotInfo.downloadPopWin,
                    pushAdSlotInfo.openLaterDefault
                )
            ),
            null, null, null
        )
        val newAdSlotInfo = ArrayList<SlotConfigInfo>()
        newAdSlotInfo.add(newSlots)
        Logger.d(TAG, "newSlots: $newSlots")
        // Same rebuild as in updateScreenSlideSlotInfo: the new type-2 entry comes first, and old
        // type-2 entries of the same group are dropped.
        if (oldSlotConfigInfo != null) {
            Logger.d(TAG, "oldSlotConfigInfo: $oldSlotConfigInfo")
            val noPushAdSlots = ArrayList<SlotConfigInfo>()
            slotConfigInfos.forEach {
                if (it.slotType != 2
                    || it.groupId != pushAdSlotInfo.groupId
                ) {
                    noPushAdSlots.add(it)
                }
            }
            newAdSlotInfo.addAll(noPushAdSlots)
        } else {
            newAdSlotInfo.addAll(slotConfigInfos)
        }
        // The rebuilt list replaces the cache and file in one call.
        updateSlotConfigInfos(newAdSlotInfo)
        Logger.d(TAG, "newAdSlotInfo: $slotConfigInfos")
    }
}

/** The detail text ad's (slot type 5) configured pre-request times, read from the slot list. */
val List<SlotConfigInfo>.adRequestTimeList: List<String>?
    get() = firstOrNull { it.slotType == 5 }?.detailTextAdDto?.adRequestTimeList
