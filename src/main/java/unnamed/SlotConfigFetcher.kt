/*
 * Returns ad slot configuration, served from three stored JSON files when they are complete and
 * current, and otherwise from a network request. Stored data is decoded first. A version check
 * combined with the age of the last fetch then decides whether the network is needed. A network
 * result is saved through AdSlotManager, with version and fetch time, only when that check fired.
 * Failure or cancellation returns null instead of throwing.
 */
package unnamed

import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.depository.PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x1
import com.dorbebex.pictorial.datamanager.network.depository.PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x2
import com.dorbebex.pictorial.datamanager.network.depository.PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x3
import com.dorbebex.pictorial.datamanager.network.entities.GameAdConfig
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigExtInfo
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

object SlotConfigFetcher {
// 串行化广告位配置的缓存更新
private val dispatcher = Mutex()

/**
 * 获取广告位配置信息
 */
suspend fun getSlotConfig(
    slotType: Int
): Pair<List<SlotConfigInfo>?, SlotConfigExtInfo?>? {
    // Without a sign nothing is read or requested and the caller gets null.
    val sign = SignUtils.getSign() ?: return null

    val slotStorage = JsonFileStorage("ad_slot_file")
    // A missing file or bad JSON gives null here and the error is only logged. A null slot list
    // forces the network path below.
    val localSlotConfigInfos: List<SlotConfigInfo>? = slotStorage.get()?.let {
        val json = String(it)
        try {
            GsonUtil.gson.fromJson<List<SlotConfigInfo>>(
                json,
                PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x1().type
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                e, StringBuilder("call inline method fromJson error msg: "), " json: ", json, "GsonUtil"
            )
            null
        }
    }

    val styleStorage = JsonFileStorage("ad_style_file")
    // Style info is optional: a null here does not block returning the cached slots.
    val slotExtConfigInfo: SlotConfigExtInfo? = styleStorage.get()?.let {
        val json = String(it)
        try {
            GsonUtil.gson.fromJson<SlotConfigExtInfo>(
                json,
                PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x2().type
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                e, StringBuilder("call inline method fromJson error msg: "), " json: ", json, "GsonUtil"
            )
            null
        }
    }

    val configStorage = JsonFileStorage("game_ad_config_file")
    // As with the slot list, a null game config rules out the cached return.
    val localGameAdConfig: GameAdConfig? = configStorage.get()?.let {
        val json = String(it)
        try {
            GsonUtil.gson.fromJson<GameAdConfig>(
                json,
                PictorialServiceDepositoryGetSlotConfigLambdaInlinedGetObjClosure2x3().type
            )
        } catch (e: Exception) {
            ErrorLogger.logError(
                e, StringBuilder("call inline method fromJson error msg: "), " json: ", json, "GsonUtil"
            )
            null
        }
    }

    // The interval is configured in hours. For example, 24 gives 24 * 3600 * 1000 = 86,400,000 ms.
    val fetchOverdueHour = SystemParamsManager.getInstance().scheduleLazy.value.value
    val fetchOverdueMs = (fetchOverdueHour * 3600).toLong() * 1000

    val lastFetchTimeMs = CacheRegistry.getInstance("pictorial_res_manager")
        .preferences.getLong("key_last_fetch_ad_slot_time", 0L)
    Logger2.d(
        "PictorialServiceDepository",
        "getSlotConfig lastFetchTime = $lastFetchTimeMs, fetchOverdueHour = $fetchOverdueMs"
    )

    // An update is due when the version check reports a change or the interval has passed since
    // the stored fetch time. A missing time reads as 0, so a first call counts as overdue.
    val isNeedUpdate = MappingUpdateChecker.isAdSlotNeedUpdate() ||
            System.currentTimeMillis() - lastFetchTimeMs > (fetchOverdueHour * 3600).toLong() * 1000

    // The cache is used only if the slots and game config both decoded and no update is due. The
    // game config is still pushed to AdSlotManager on this path.
    if (localSlotConfigInfos != null && !isNeedUpdate && localGameAdConfig != null) {
        Logger2.d(
            "PictorialServiceDepository",
            "getSlotConfig needn't call, isNeedUpdate = false， return storage"
        )
        AdSlotManager.setGameAdConfigInfo(localGameAdConfig)
        return Pair(localSlotConfigInfos, slotExtConfigInfo)
    }

    val params: HashMap<String, String> = hashMapOf(Pair("sign", sign))
    params["slotType"] = slotType.toString()

    val service = ServiceFactory.create(PictorialApi::class.java)
    return try {
        val slotResponse = service.getAdSlotConfig(params)
        val slotConfigInfos = slotResponse.data

        val curSlotStyleInfo = slotResponse.extendedInfo

        val res = Pair(slotConfigInfos, curSlotStyleInfo)
        // Reached when no update is due but a stored file was missing or unreadable. The response
        // is returned unsaved; only the version is recorded.
        if (!isNeedUpdate) {
            MappingUpdateChecker.updateCurrentAdSlotVersionToSp()
            return res
        }
        // A null data list skips saving slots and the fetch time, so the next call sees the old
        // timestamp.
        val curSlotConfigInfos: MutableList<SlotConfigInfo>? = slotConfigInfos?.toMutableList()
        curSlotConfigInfos?.apply {
            // The lock keeps concurrent calls from interleaving the slot, style, version and
            // timestamp writes.
            dispatcher.withLock {
                AdSlotManager.updateSlotConfigInfos(this@apply)
                AdSlotManager.setExtConfigInfo(curSlotStyleInfo)
                MappingUpdateChecker.updateCurrentAdSlotVersionToSp()
                val curMs = System.currentTimeMillis()
                CacheRegistry.getInstance("pictorial_res_manager")
                    .putLong("key_last_fetch_ad_slot_time", curMs)
            }
        }

        val gameAdConfigInfo = slotResponse.extData?.gameAdConfig
        Logger2.d("PictorialServiceDepository", "gameAdConfigInfo = $gameAdConfigInfo")
        // A response without game config returns the same pair; only AdSlotManager's game state is
        // left unchanged.
        gameAdConfigInfo?.apply {
            dispatcher.withLock {
                AdSlotManager.setGameAdConfigInfo(this@apply)
                MappingUpdateChecker.updateCurrentAdSlotVersionToSp()
            }
        } ?: return res

        res
    } catch (ex: CancellationException) {
        Logger2.d("PictorialServiceDepository", "getSlotConfig suspend method is cancelled")
        null
    } catch (ex: Exception) {
        ErrorLogger.logError(ex, StringBuilder("getSlotConfig error msg: "), "PictorialServiceDepository")
        null
    }
}
}
