/*
 * Keeps an in-memory ads channel mapping list and its update version, backed by a JSON file and
 * refreshed by a remote call. getPicAdsMappingInfo first fills memory from the file when the call
 * is not forced and memory is empty. It then asks MappingUpdateChecker whether the remote endpoint
 * must be called. A successful response with a new version replaces the list, saves the response
 * to the file and records the version; a matching version only records it. Callers receive the
 * shared mutable mappingList itself.
 */
package unnamed

import android.annotation.SuppressLint
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.PicAdsChannelMappingInfo
import com.dorbebex.pictorial.network.logic.model.ApiResult

object PicAdsMappingManager {

    private const val TAG = "PicAdsMappingManager_TAG"

    /**
     * Null means no version is known yet; the value is also sent with the remote request.
     */
    private var updateVersion: String? = null

    private val mappingList = mutableListOf<PicAdsChannelMappingInfo>()

    @SuppressLint("StaticFieldLeak")
    private val storage = JsonFileStorage("pic_ads_mapping_file")

    /**
     * A null list leaves the contents unchanged; any non-null list, even an empty one, replaces
     * them entirely.
     */
    private fun addMappingList(list: List<PicAdsChannelMappingInfo>?) {
        runCatching {
            LogUtil.d(TAG, "addMappingList list size: ${list?.size ?: 0}")
            list ?: return
            mappingList.clear()
            mappingList.addAll(list)
        }.onFailure {
            LogUtil.d(TAG, "addMappingList failure msg: ${it.message}")
        }
    }

    suspend fun getPicAdsMappingInfo(forceUpdate: Boolean): List<PicAdsChannelMappingInfo> {
        // The stored object is read on every call, even when memory is already filled.
        val picAdsInfo = storage.getObj<PicAdsChannelInfo>()

        /** forceUpdate=false 且 updateVersion 或 mappingList 为空时，用本地存储的实体给 mappingList 和 updateVersion 赋值。
         */
        if (!forceUpdate && (updateVersion == null || mappingList.isEmpty())) {
            LogUtil.d(TAG, "getPicAdsMappingInfo from local storage.")
            updateVersion = picAdsInfo?.updateVersion
            addMappingList(picAdsInfo?.picAdsChannelMappingInfos)
        }
        // Checked even when forceUpdate is true.
        val isNeedUpdate = MappingUpdateChecker.isAdsChannelMappingNeedUpdate()

        /**
         * !isNeedUpdate && picAdsInfo != null && !forceUpdate
         * 满足该条件时不访问网络。
         */
        if (!isNeedUpdate && picAdsInfo != null && !forceUpdate) {
            LogUtil.d(TAG, "getPicAdsMappingInfo needn't call, isNeedUpdate = false")
            return mappingList
        }
        LogUtil.d(TAG, "getPicAdsMappingInfo forceUpdate: $forceUpdate")
        /**
         * forceUpdate = false时, 需先判空,
         * 1. 此条件需在第一次（forceUpdate=false）updateVersion和mappingList均无值时被触发，在执行getPicAdsChannelInfo后被赋值。
         * 2. forceUpdate=true时，!forceUpdate条件判断直接结束。
         */
        if (!forceUpdate && updateVersion != null && !isNeedUpdate) {
            return mappingList
        }
        LogUtil.d(TAG, "getPicAdsMappingInfo from remote.")
        // As the app's API calls count a result: a successful response whose body reports success.
        val commonResult = GetPicAdsChannelInfoCoroutine(updateVersion).invoke()
        if (commonResult is ApiResult.Success &&
            (commonResult.commonResponse.success || commonResult.commonResponse.resultCode == "200")
        ) {
            val data = commonResult.commonResponse.data

            LogUtil.d(TAG, "getPicAdsMappingInfo success, picAdsInfo has data:${data != null}.")
            // When the response has no data and updateVersion is null, the two match and the list
            // is kept. Memory and file stay as they are.
            if (updateVersion == data?.updateVersion) {
                MappingUpdateChecker.updateCurrentAdsChannelMappingVersionToSp()
                return mappingList
            }

            // Null data clears updateVersion, but addMappingList(null) keeps the old list and
            // nothing is written to storage.
            updateVersion = data?.updateVersion
            addMappingList(data?.picAdsChannelMappingInfos)
            data?.let { storage.putObj(data) }

            MappingUpdateChecker.updateCurrentAdsChannelMappingVersionToSp()
        }
        // A failed or unsuccessful result returns whatever is in memory, which may be empty.
        return mappingList
    }

}
