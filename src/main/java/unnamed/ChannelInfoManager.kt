/*
 * Keeps the channel catalogue and the user's selected sub-channel IDs in memory, backed by two
 * JSON file stores, and hands them to callers as lists and sets. Reads go through getAllChannels
 * and getCheckedChannelIds, which fill the caches from disk on first use. getCheckedChannelIds
 * then runs channelMigrate, which uses flags in the "pictorial_res_manager" store to run the
 * legacy-ID mapping and the recommended-channel adaptation once each. Every change to the
 * selection replaces the whole checkedChannelIds set and writes it back to
 * selectedChannelsStorage. Two lazily created mutexes serialise catalogue access and migration.
 */
package unnamed

import android.annotation.SuppressLint
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x1
import com.dorbebex.pictorial.configuration.SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x2
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.database.ChannelInfoManagerChannelMigrateLambdaInlinedGetObjClosure7x1
import com.dorbebex.pictorial.datamanager.db.database.ChannelInfoManagerGetAllChannelsLambdaInlinedGetObjClosure15x1
import com.dorbebex.pictorial.datamanager.db.database.ChannelInfoManagerGetCheckedChannelIdsInlinedGetObjClosure
import com.dorbebex.pictorial.datamanager.db.database.ChannelInfoManagerMigrateLegacyChannelInlinedGetObjClosure
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.SubChannelInfo
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 频道信息管理器
 *
 * 负责频道信息的获取、设置、同步和缓存管理，频道数据以 JSON 形式保存在本地，
 * 并按终端类型（手机/平板）区分默认配置。
 *
 * 数据模型：
 * - ChannelInfo / SubChannelInfo - 频道和子频道信息
 *
 * 核心功能：
 * - 频道选择管理：支持频道的选择、取消选择和批量操作
 * - 默认频道配置：按终端类型从系统参数获取默认频道
 * - 频道同步：同步新增和删除的频道ID
 * - 缓存管理：频道信息和选择状态的内存缓存与本地存储
 * - 数据迁移：将旧频道ID映射为新频道ID
 * - 推荐适配：将推荐频道加入已选频道
 */
object ChannelInfoManager {
    private const val TAG = "ChannelInfoManager"

    /**
     * Always replaced by a new set, never changed in place, so a caller still holding an older set
     * never sees it change.
     */
    private var checkedChannelIds = CopyOnWriteArraySet<String>() // 用户选择的频道ID缓存
    // 使用一个缓存对象
    private var allChannels: List<ChannelInfo> = ArrayList()
    /**
     * Only read and reset here: syncChannelIds stops and resets it to 0 once it goes above 1.
     */
    var syncTryCount = 0

    // 互斥锁，用于处理可能的并发访问
    private val allChannelsLock = lazy { Mutex() }
    // 订阅频道迁移锁
    private val channelMigrateLock = lazy { Mutex() }

    // 所有频道的本地存储
    @SuppressLint("StaticFieldLeak")
    private val allChannelsStorage = JsonFileStorage("all_channels_db")

    // 用户选择的频道ID
    @SuppressLint("StaticFieldLeak")
    private val selectedChannelsStorage = JsonFileStorage("user_selected_channels")

    /**
     * 按给定类型解析 JSON，解析失败时记录日志并返回 null
     */
    private fun <T> parseJson(json: String?, type: Type): T? {
        // Returns null both when parsing throws and when json is null, because Gson gives null for
        // null input. Callers treat null as "nothing stored".
        return try {
            GsonUtil.gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            Logger2.error("GsonUtil", "call inline method fromJson error msg: ${e.message} json: $json")
            null
        }
    }

    suspend fun batchCheckChannel(channelIds: List<String>, isCheck: Boolean) {
        Logger2.debug(TAG, "batchCheckChannel")
        // Works on a copy so the shared set is swapped in one assignment and never left
        // half-updated. Example: checked {a,b}, remove [b,c], gives {a}; add [c] instead gives
        // {a,b,c}.
        val currentCheckList =  mutableSetOf<String>().apply {
            addAll(checkedChannelIds)
        }
        if (!isCheck) {
            currentCheckList.removeAll(channelIds.toSet())
        } else {
            currentCheckList.addAll(channelIds)
        }
        checkedChannelIds = CopyOnWriteArraySet(currentCheckList)
        // The whole new set is saved, so storage and cache match after each call.
        selectedChannelsStorage.putObj(checkedChannelIds)
    }

    /**
     * 获取默认频道ID
     */
    fun getDefaultChannels(): List<String> {
        Logger2.debug(TAG, "getDefaultChannels")
        val systemParamsManager = SystemParamsManager.getInstance()
        systemParamsManager.ensureLoaded()
        val isPad = DeviceUtil.isPad()
        Logger2.info("SystemParamsManager", "getDefChannelIds is pad: $isPad")
        // Both device types fall back to an empty value, so a missing parameter gives an empty
        // list.
        val (defKey, defChannelId) = if (isPad) {
            "def_pictorial_channel_pad_v2" to ""
        } else {
            "def_pictorial_channel_phone_v2" to ""
        }
        // A null cache counts the same as a missing key and uses the fallback.
        val channelId = systemParamsManager.cache?.get(defKey)
        val finalId = if (channelId != null) {
            Logger2.info("SystemParamsManager", "getDefChannelIds, value: $channelId")
            channelId
        } else {
            Logger2.info(
                "SystemParamsManager",
                "return local cache number default channelId value : $defChannelId"
            )
            defChannelId
        }
        // A plain comma split with no trimming: "a,b" gives [a, b], while "a, b" gives [a, " b"].
        val list = if (finalId.isEmpty()) emptyList() else finalId.split(",")
        Logger2.debug(TAG, "getDefaultChannels: $list")
        return list
    }

    fun getMinorSubChannels(): ArrayList<String> {
        val systemParamsManager = SystemParamsManager.getInstance()
        val key: String
        // Unlike getDefaultChannels, this does not call ensureLoaded, so it reads whatever the
        // parameter cache holds right now.
        val subChannelId = if (DeviceUtil.isPad()) {
            key = "def_minor_sub_channel_pad"
            systemParamsManager.cache?.get(key)
        } else {
            key = "def_minor_sub_channel_phone"
            systemParamsManager.cache?.get(key)
        }
        val result = ArrayList<String>()
        // A null or empty parameter falls through to the fixed three-ID list for the device type.
        if (!subChannelId.isNullOrEmpty()) {
            val subChannelIdArray = subChannelId.split(',').toTypedArray()
            result.addAll(ArrayList(subChannelIdArray.asList()))
        } else {
            if(!DeviceUtil.isPad()){
                result.add("40008")
                result.add("40009")
                result.add("40031")
            }else{
                result.add("40061")
                result.add("40062")
                result.add("40084")
            }

        }
        Logger2.debug(TAG, "get minor sub channel: $result")
        return result
    }

    fun syncChannelIds(
        addChannelIds: HashSet<String>,
        delChannelIds: HashSet<String>,
    ) {
        Logger2.debug(TAG, "syncChannelIds tryCount is $syncTryCount")
        // The counter is not raised here, so this only stops a sync once other code has set it
        // above 1.
        if (syncTryCount > 1) {
            syncTryCount = 0
            return
        }
        // Each call starts a new scope and returns at once. The sync and its collector run later
        // on the IO dispatcher, and any result is handled by SyncChannelIdsCollector.
        CoroutineScope(ActivityLauncher2.ioDispatcher())
            .launch {
                ApiService.syncFlow(
                    SyncChannelIdsFlow(
                        addChannelIds,
                        delChannelIds
                    )
                ).collect(SyncChannelIdsCollector(addChannelIds, delChannelIds))
            }
    }

    suspend fun tryBatchDefCheckChannel() {
        Logger2.debug(TAG, "tryBatchDefCheckChannel begin")
        // The selection file is looked up by the same name that selectedChannelsStorage uses, in
        // the device-protected storage files directory.
        lateinit var selectFile: File
        AppContextHolder.appContext.run {
            // 设备保护存储中的用户选择频道文件
            val deviceFileContext = createDeviceProtectedStorageContext()
            selectFile =  File(deviceFileContext.filesDir, "user_selected_channels")
        }
        // Only a missing file counts as a first run. An existing file with an empty selection
        // keeps the recommended channel out.
        if (!selectFile.exists()) {
            Logger2.debug(TAG, "batchDefCheckChannel, using recommend")
            val newBatch = listOf(
                if (DeviceUtil.isPad()) {
                    "60001"
                } else {
                    "60000"
                })
            batchCheckChannel(newBatch, true)
        } else {
            Logger2.debug(TAG, "tryBatchDefCheckChannel file is exist")
        }
    }

    /**
     * 已选频道仍为旧的默认频道时替换为推荐频道，否则追加推荐频道
     */
    private suspend fun adaptRecommend(){
        Logger2.debug(TAG, "do adaptRecommend")

        // The two sets are compared with set equality, so order does not matter. Only an exact
        // match counts; one extra or missing ID leads to the append branch.
        val defaultChannelIds = setOf(
             "40008",
            "40012",
            "40022",
            "40024",
            "40031",
            "40034",
            "40035",
            "40000"
        )

        val defaultChannelIds1 = setOf(
            "40008",
            "40012",
            "40022",
            "40024",
            "40019",
            "40000",
            "40002",
        )

        val channels = checkedChannelIds.toSet()
        // Example: if the selection is exactly the second set, it is replaced by the single
        // recommended ID. If it also holds one more ID, the recommended ID is added and the rest
        // is kept.
        if(channels == defaultChannelIds || channels ==  defaultChannelIds1) {
            Logger2.debug(TAG, "replace default channel with recommend")
            val result = listOf(
                if (DeviceUtil.isPad()) {
                "60001"
            } else {
                "60000"
            })
            // Cache and storage are set to the same new set. The recommend flag written afterwards
            // stops this from running again.
            CopyOnWriteArraySet(result).also {
                checkedChannelIds = it
                selectedChannelsStorage.putObj(it)
            }
        } else {
            Logger2.debug(TAG, "append recommend channel")
            //  新增推荐的
            val newBatch = listOf(
                if (DeviceUtil.isPad()) {
                    "60001"
                } else {
                    "60000"
                })
            batchCheckChannel(newBatch, true)
        }
        // 设置推荐频道已经适配过
        CacheRegistry.putBoolean(CacheRegistry.Store.getStore(
            "pictorial_res_manager"), "recommend_channel_flag", true)
    }

    suspend fun channelMigrate() {
        // A caller that finds migration already running returns at once without waiting, so it may
        // go on with a selection that is not yet migrated.
        if (channelMigrateLock.value.isLocked) {
            // 已经在迁移，直接返回
            Logger2.debug(TAG, "channelMigrate is locked")
            return
        }
        // Runs in this order: seed a default selection on first run, load the catalogue if any
        // flag is unset, map legacy IDs, then adapt the recommendation. adaptRecommend relies on
        // the IDs already being migrated.
        channelMigrateLock.value.withLock {
            // 如果没有选择的频道，需要重新获取选择
            val allSubChid = selectedChannelsStorage.get()?.let {
                parseJson<Any>(
                    String(it, Charsets.UTF_8),
                    ChannelInfoManagerChannelMigrateLambdaInlinedGetObjClosure7x1().type
                )
            }
            // Null here means no stored selection, or stored data that cannot be parsed.
            if (allSubChid == null) {
                Logger2.debug(TAG, "app init, wait for loading default channels")
                tryBatchDefCheckChannel()
            }
            val lstKeys = listOf("channel_migrate_flag","recommend_channel_flag")
            // Finds the first flag that is not set. The catalogue is then fetched with force true
            // before either step that needs it.
            val flag = lstKeys.firstOrNull {
                !CacheRegistry.Store.getStore("pictorial_res_manager")
                    .getBoolean(it)
            }
            if(flag != null){
                // 有标志未设置时会走迁移逻辑，先加载频道数据
                PictorialDbManager.fetchAllChannels(true)
            }

            // Each flag is read again instead of reusing the result above.
            if (!CacheRegistry.Store.getStore("pictorial_res_manager")
                    .getBoolean("channel_migrate_flag")
            ) {
                migrateLegacyChannel()
            } else {
                Logger2.debug(TAG, "already migrated")
            }
            // A flag left unset, for example because migration found no mapping, makes these steps
            // run again on the next call.
            if (!CacheRegistry.Store.getStore("pictorial_res_manager")
                .getBoolean("recommend_channel_flag")) {
                adaptRecommend()
            } else {
                Logger2.debug(TAG, "already adapt recommend channel")
            }
        }
    }


    suspend fun getAllChannels(): List<ChannelInfo> {
        Logger2.debug(TAG, "getAllChannels")
        // An empty cache is not remembered as loaded, so an empty catalogue is read from disk
        // again on every call.
        val allChannelList = allChannelsLock.value.withLock {
            val result: List<ChannelInfo>

            // 如果缓存中有数据，直接返回
            if (allChannels.isNotEmpty()) {
                result = allChannels
                Logger2.debug(TAG, "getAllChannels: ${result.size}")
            } else {
                var channelInfos = allChannelsStorage.get()?.let {
                    parseJson<List<ChannelInfo>>(
                        String(it, Charsets.UTF_8),
                        ChannelInfoManagerGetAllChannelsLambdaInlinedGetObjClosure15x1().type
                    )
                }
                if (channelInfos == null) {
                    channelInfos = ArrayList()
                }
                allChannels = channelInfos
                result = channelInfos
                Logger2.debug(TAG, "getAllChannels from disk: ${result.size}")
            }
            result
        }
        // The result is ignored. The call warms the selection cache and may start channelMigrate
        // after the catalogue lock is released.
        getCheckedChannelIds()

        return allChannelList
    }

    suspend fun getAllCheckedChannels(): ArrayList<SubChannelInfo> {
        Logger2.debug(TAG, "getAllCheckedChannels")
        @Suppress("UNCHECKED_CAST")
        val channel = (PictorialDbManager.fetchAllChannels(false) as? List<ChannelInfo>).orEmpty()
        val checkedChannels = ArrayList<SubChannelInfo>()
        for (channelInfo in channel) {
            val subChannels = channelInfo.subList
            if (subChannels != null) {
                for (subChannel in subChannels) {
                    // Sub-channels without an ID are skipped. A sub-channel listed under two
                    // channels is added twice, since this is a list.
                    val subChannelId = subChannel.subChannelId ?: continue
                    if (checkedChannelIds
                            .contains(subChannelId)
                    ) {
                        checkedChannels.add(subChannel)
                    }
                }
            }
        }
        Logger2.debug(TAG, "getAllCheckedChannels: ${checkedChannels.size}")
        return checkedChannels
    }

    /**
     * 将旧的频道ID按映射表迁移为新的频道ID
     */
    private suspend fun migrateLegacyChannel() {
        Logger2.debug(TAG, "do channelMigrate")
        val newChannel = CopyOnWriteArraySet<String>()
        // A missing or unparsable file gives an empty set. The migration then goes on and can save
        // an empty selection.
        val migrCh: Set<String> = selectedChannelsStorage.get()?.let {
            parseJson<Set<String>>(
                String(it, Charsets.UTF_8),
                ChannelInfoManagerMigrateLegacyChannelInlinedGetObjClosure().type
            )
        } ?: CopyOnWriteArraySet()

        // 如果已经是新的格式的，那么就不再迁移了
        val iCh = migrCh.firstOrNull()
        // Only the first element is checked: an ID starting with '4' means the whole set is taken
        // as already in the new format.
        if (iCh != null && iCh.startsWith('4')) {
            Logger2.debug(TAG, "already new channel")
            CacheRegistry.putBoolean(CacheRegistry.Store.getStore("pictorial_res_manager"),
                "channel_migrate_flag", true)
            return
        }else{
            // 重新获取之前代码中设置的第一个值
            val it = migrCh.firstOrNull() // 获取 migrCh 中的第一个元素

            // 根据设备类型选择恢复渠道 ID
            val recommendId = if (DeviceUtil.isPad()) {
                "60001" // Pad 设备推荐渠道 ID
            } else {
                "60000" // 非 Pad 设备推荐渠道 ID
            }

            // 如果 migrCh 中的第一个值等于推荐 ID，说明已经是新的渠道，直接返回
            if (it == recommendId) {
                // A selection starting with the device's recommended ID also counts as new and is
                // only flagged.
                Logger2.debug(TAG, "already new channel")
                CacheRegistry.putBoolean(CacheRegistry.Store.getStore("pictorial_res_manager"), "channel_migrate_flag", true)
                return
            }
        }
        // The mapping comes from the "channel_migrate_map" system parameter, or from the bundled
        // channel_map.json asset when that parameter is missing or empty.
        val systemParamsManager = SystemParamsManager.getInstance()
        systemParamsManager.ensureLoaded()
        val mapStr = systemParamsManager.cache?.get("channel_migrate_map")
        var migrateMap = emptyMap<String, String>()
        // Any failure is only logged, and migrateMap stays empty.
        runCatching {
            if (!mapStr.isNullOrEmpty()) {
                migrateMap = parseJson<Map<String, String>>(
                    mapStr,
                    SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x1().type
                ) ?: emptyMap()
            } else {
                val mapStr2 = GsonUtil.getAssetsFileStr(AppContextHolder.appContext, "channel_map.json")
                migrateMap = parseJson<Map<String, String>>(
                    mapStr2,
                    SystemParamsManagerGetChannelMigrateMapLambdaInlinedFromJsonClosure1x2().type
                ) ?: emptyMap()
            }
        }.onFailure {
            Logger2.debug("SystemParamsManager", "getChannelMigrateMap error: $it")
        }
        Logger2.debug(TAG, "migrateMap: $migrateMap")
        // Returns without setting the flag, so the migration runs again on a later channelMigrate.
        if (migrateMap.isEmpty()) {
            return
        }
        // Old IDs with no mapping are dropped. Example: {a,b} with map {a: x} gives {x}. Two old
        // IDs with the same new ID give one entry.
        for (oldId in migrCh) {
            val newId = migrateMap[oldId]
            if (newId.isNullOrEmpty()) {
                continue
            }
            newChannel.add(newId)
        }
        checkedChannelIds = newChannel
        selectedChannelsStorage.putObj(newChannel)
        CacheRegistry.putBoolean(CacheRegistry.Store.getStore("pictorial_res_manager"),
            "channel_migrate_flag", true)
        Logger2.debug(TAG, "channelMigrate done, ${checkedChannelIds}")
    }

    /**
     * In minors mode, fixed sub-channels are returned, and the cache, storage and migration are
     * skipped.
     */
    suspend fun getCheckedChannelIds(): Set<String> {
        Logger2.debug(TAG, "getCheckedChannelIds")

        if(DeviceTypeUtil.isMinorsMode()){
            // 次要设备固定订阅一批子频道，不走频道订阅逻辑
            val chIds = getMinorSubChannels()
            return chIds.toSet()
        }

        // A non-empty cache is returned at once, so channelMigrate only runs while the selection
        // is empty.
        if (checkedChannelIds.isNotEmpty()) {
            Logger2.debug(TAG, "getCheckedChannelIds: $checkedChannelIds")
            return checkedChannelIds
        }

        // The disk read is skipped while migration holds its lock, because migration writes
        // checkedChannelIds itself.
        if (!channelMigrateLock.value.isLocked) {
            val chids = selectedChannelsStorage.get()?.let {
                parseJson<CopyOnWriteArraySet<String>>(
                    String(it, Charsets.UTF_8),
                    ChannelInfoManagerGetCheckedChannelIdsInlinedGetObjClosure().type
                )
            }
            // Can still be empty here. channelMigrate may then fill it, or return at once if it is
            // already locked.
            checkedChannelIds  =chids ?: CopyOnWriteArraySet()
        }
        // 检查新渠道迁移机制
        channelMigrate()
        // channelMigrate将checkedChannelIds处理了，这边直接返回即可，不用做处理
        Logger2.debug(TAG, "getCheckedChannelIds: $checkedChannelIds")
        return checkedChannelIds
    }

    /**
     * Catalogue order is kept, and the LinkedHashSet drops repeated IDs. When the selection cache
     * is unloaded, every sub-channel counts as unchecked.
     */
    suspend fun getUncheckedChannelIds(): Set<String> {
        @Suppress("UNCHECKED_CAST")
        val channel = (PictorialDbManager.fetchAllChannels(false) as? List<ChannelInfo>).orEmpty()
        val uncheckedChannels = LinkedHashSet<String>()
        for (channelInfo in channel) {
            val subChannels = channelInfo.subList
            if (subChannels != null) {
                for (subChannel in subChannels) {
                    val subChannelId = subChannel.subChannelId ?: continue
                    if (!checkedChannelIds
                            .contains(subChannelId)
                    ) {
                        uncheckedChannels.add(subChannelId)
                    }
                }
            }
        }
        return uncheckedChannels
    }

    /**
     * Null is stored as an empty list, and that empty list makes getAllChannels go back to disk.
     */
    suspend fun setAllChannels(channels: List<ChannelInfo>?) {
        Logger2.debug(TAG, "setAllChannels")
        allChannelsLock.value.withLock {
            Logger2.debug(TAG, "setAllChannels: ${channels?.size}")
            // Copies the entries, so later changes to the caller's list do not reach the cache.
            allChannels = ArrayList<ChannelInfo>().apply {
                channels?.let { all->
                    addAll(all)
                }
            }
            // Runs inside the lock, so a reader never sees a cache that differs from what is being
            // saved.
            allChannelsStorage.putObj(allChannels)
        }
    }
}
