/*
 * Loads magazine channel tabs from the local database on the IO dispatcher. It filters them, maps
 * them into MagazineChannelBean rows with a leading "all" tab, and publishes the result through
 * the channels StateFlow. The first published list also fills the companion channelCache, which
 * every instance shares and which markChannelEmpty and checkTabIsEmpty count against. Tabs report
 * emptiness per channel id. Once the reports cover every cached entry but one and some report was
 * empty, allChannelsEmpty becomes true.
 */
package unnamed

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import android.app.Application
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.detail.repository.net.response.MagazineChannelBean
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow

class MagazineTabListViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Null until the first fetch publishes a list.
     */
    private val channelsLiveData = MutableStateFlow<List<MagazineChannelBean>?>(null)

    val channels = channelsLiveData.asStateFlow()

    fun getMagazineChannels(): List<MagazineChannelBean> {
        // The companion's cache, filled by the first fetch (the activity's "getTabListFromCache").
        return channelCache
    }

    /** The channels from the local database, fetched from the server when it holds none or is out of date. */
    fun fetchMagazineTabListInfo() {
        LogUtil.i("MagazineTabListActivityViewModel", "fetchMagazineTabListInfo enter")
        viewModelScope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            onChannelFetched((PictorialDbManager.fetchAllChannels(false) as? List<ChannelInfo>).orEmpty())
        }
    }

    /** Re-checks the empty reports of the cached channels' tabs (as [markChannelEmpty] does after each report). */
    fun checkTabIsEmpty() {
        // Same check as markChannelEmpty; resetting anyChannelEmpty keeps it from firing again
        // until a new empty report arrives.
        if (emptyChannelMap.size == channelCache.size - 1 && anyChannelEmpty) {
            anyChannelEmpty = false
            allChannelsEmptyLiveData.value = true
        }
    }

    suspend fun onChannelFetched(channelList: List<ChannelInfo>) {
        // Excludes one channel id chosen by device type; an empty result leaves both channels and
        // the cache untouched.
        val filterList = channelList.filter { it.channelId != if (DeviceUtil.isPad()) "9997" else "9999" }
        if (filterList.isEmpty()) {
            LogUtil.e("MagazineTabListActivityViewModel", "getChannels return tab data is empty")
            return
        }
        val newData = filterList.map {
            MagazineChannelBean(
                null, it.channelType, it.channelId, null, it.channelVer,
                it.iconUrl, it.previewFileUrl, null, it.enName, it.zhName
            )
        }
        val list = newData.toMutableList()
        // In minor mode only channel ids listed by ChannelInfoManager survive; this runs before
        // the all tab is inserted, so that tab is always kept.
        if (DeviceTypeUtil.isMinorMode()) {
            val minChannel = ChannelInfoManager.getMinorSubChannels()
            LogUtil.d("ChannelInfoManager", "get minor channel: $minChannel")
            list.removeIf { !minChannel.contains(it.channelId) }
        }
        val tabAll = AppContextHolder.getApplication().getString(R.string.tab_all)
        //添加全部tab
        list.add(
            0,
            MagazineChannelBean(tabAll, "", null, null, null, null, null, null, tabAll, tabAll)
        )
        channelsLiveData.value = list
        // Written only once: later fetches update channels but leave the shared cache as it was.
        if (channelCache.isEmpty()) {
            channelCache.addAll(list)
        }
        val channelIdList = list.map { it.channelId }
        LogUtil.d("MagazineTabListActivityViewModel", "getChannels return tab data $channelIdList")
    }

    private val manager = lazy { MagazineRepository() }

    companion object {
        @JvmField
        val channelCache = mutableListOf<MagazineChannelBean>()
    }

    private var anyChannelEmpty = false
    val emptyChannelMap = mutableMapOf<String, Boolean>()

    fun markChannelEmpty(channelId: String, isEmpty: Boolean) {
        LogUtil.d("MagazineTabListActivityViewModel", "$channelId isEmpty: $isEmpty")
        emptyChannelMap[channelId] = isEmpty
        if (isEmpty) {
            anyChannelEmpty = true
        }
        // Example: a cache of five entries (the all tab plus four channels) fires once four
        // distinct ids have reported and at least one report was empty; repeated reports for one
        // id count once.
        if (emptyChannelMap.size == channelCache.size - 1 && anyChannelEmpty) {
            anyChannelEmpty = false
            allChannelsEmptyLiveData.value = true
        }
    }

    private val allChannelsEmptyLiveData = MutableStateFlow(false)
    val allChannelsEmpty = allChannelsEmptyLiveData.asStateFlow()
}
