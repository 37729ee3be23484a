/*
 * Keeps the user's checked sub-channel ids and the list of top-level channels in memory, backed by
 * two JSON file stores, and sends checked-id changes to the server. Each cache is filled from its
 * file on first read; getAllChannels also loads the checked ids, which the filters in
 * getCheckedSubChannels and getUncheckedChannelIds read. Sync requests run on the IO dispatcher in
 * GlobalScope, and SyncResponseHandler calls syncChannelIds again on failure, with the shared
 * tryCount limiting how often.
 */
package com.dorbebex.pictorial.datamanager.db.database

import android.annotation.SuppressLint
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.ChangeChannelResponse
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.datamanager.network.entities.SubChannelInfo
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ChannelConfig
import unnamed.ChannelRepository
import unnamed.ComAppUtils
import unnamed.LogUtil

object ChannelInfoManager {

    @SuppressLint("StaticFieldLeak")
    private val allChannelsStorage = JsonFileStorage(
        "all_channels_db"
    )

    @SuppressLint("StaticFieldLeak")
    private val userSelectedStorage = JsonFileStorage(
        "user_selected_channels"
    )

    /**
     * An empty list counts as not loaded, so if the stored list is empty the file is read again on
     * every call.
     */
    private var channelsCache: List<ChannelInfo> = mutableListOf()

    /**
     * An empty set is treated as not loaded by getCheckedChannelIds; batchCheckChannels changes it
     * in place and stores the whole set.
     */
    private var checkedChannelIds: HashSet<String> = HashSet()

    /**
     * Counts failed syncs in a row; it goes back to 0 on success or when the limit stops a retry.
     */
    private var tryCount = 0

    suspend fun batchCheckChannels(subChannelIds: List<String>, checked: Boolean) {
        LogUtil.i(TAG, "batchCheckChannel")
        if (checked) {
            checkedChannelIds.addAll(subChannelIds)
        } else {
            checkedChannelIds.removeAll(subChannelIds.toHashSet())
        }
        userSelectedStorage.putObj(checkedChannelIds)

    }

    fun syncChannelIds(addChannelIds: HashSet<String>, delChannelIds: HashSet<String>) {
        LogUtil.i(TAG, "syncChannelIds tryCount is $tryCount")
        // Trace: the first call sees 0 and sends; a failure raises it to 1 and the retry sends
        // again; a second failure raises it to 2, so this branch resets it and nothing more is
        // sent, which means two requests at most.
        if (tryCount > 1) {
            tryCount = 0
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            MainUpdateRepository.syncChangedChannels(addChannelIds, delChannelIds).collect(
                SyncResponseHandler(addChannelIds, delChannelIds)
            )
        }
    }

    suspend fun getAllChannels(): List<ChannelInfo> {
        if (channelsCache.isNotEmpty()) {
            return channelsCache
        }
        // Loads the stored selection along with the first channel load, so later filters see it.
        getCheckedChannelIds()

        //从文件读取所有一级频道数据
        return (allChannelsStorage.getObj<List<ChannelInfo>>() ?: ArrayList())
            .apply { channelsCache = this }
    }

    /**
     * Keeps sub-channels whose non-null id is in the checked set, in the order the repository
     * returns them.
     */
    suspend fun getCheckedSubChannels(): List<SubChannelInfo> = ChannelRepository.queryChannels(false, true)
        .flatMap { it.subList.orEmpty() }
        .filter { it.subChannelId != null }
        .filter { checkedChannelIds.contains(it.subChannelId) }
        .toList()

    suspend fun getCheckedChannelIds(): HashSet<String> {
        if (checkedChannelIds.isNotEmpty()) {
            return checkedChannelIds
        }
        //从文件读取用户添加的二级频道缓存
        return (userSelectedStorage.getObj<HashSet<String>>() ?: HashSet())
            .apply { checkedChannelIds = this }
    }

    /**
     * The LinkedHashSet keeps repository order and drops repeated ids; the null filter above means
     * the !! cannot throw.
     */
    suspend fun getUncheckedChannelIds(): LinkedHashSet<String> = ChannelRepository.queryChannels(false, false)
        .flatMap { it.subList.orEmpty() }
        .filter { it.subChannelId != null }
        .filterNot { checkedChannelIds.contains(it.subChannelId) }
        .mapTo(LinkedHashSet()) { it.subChannelId!! }

    /**
     *  默认添加频道
     */
    suspend fun tryBatchDefCheckChannel() {
        LogUtil.d(TAG, "tryBatchDefCheckChannel begin")
        val userDbFile = File(
            ComAppUtils.applicationContext().createDeviceProtectedStorageContext().filesDir,
            "user_selected_channels"
        )
        // If a file with this name exists in the device-protected files directory, the default ids
        // are not applied.
        if (userDbFile.exists()) {
            // 用户数据库存在,不需要默认选中频道
            LogUtil.d(TAG, "tryBatchDefCheckChannel file is exist")
            return
        }
        //用户数据库不存在
        //获取默认选择的二级频道id
        ChannelConfig.getInstance().defaultChannelIds().takeIf { it.isNotEmpty() }?.let {
            batchCheckChannels(it.split(","), true)
            LogUtil.d(TAG, "tryBatchDefCheckChannel defChannelIds: $it.split(\",\")")
        }
    }


    /**
     * Collects each sync response and decides whether to retry with the same id sets.
     */
    class SyncResponseHandler(
        private val addChannelIds: HashSet<String>,
        private val delChannelIds: HashSet<String>
    ) :
        FlowCollector<ChangeChannelResponse?> {
        override suspend fun emit(
            data: ChangeChannelResponse?
        ) {
            LogUtil.i(TAG, "syncChannelIds response is $data")
            // A null response matches none of the listed error codes, so it takes the last branch
            // and retries; resultCode -1 and the three listed codes stop without retrying.
            if (data?.resultCode == 200 && data.success) {
                tryCount = 0
            } else if (data?.resultCode == -1) {
                // 接口调用失败，不重试
            } else if (data?.errorInfo?.errCode != "E000012"
                && data?.errorInfo?.errCode != "E00010015"
                && data?.errorInfo?.errCode != "E000016"
            ) {
                tryCount++
                LogUtil.i(TAG, "syncChannelIds sync again")
                //失败自动重试
                syncChannelIds(addChannelIds, delChannelIds)
            }
        }
    }


    private const val TAG = "ChannelInfoManager"
}
