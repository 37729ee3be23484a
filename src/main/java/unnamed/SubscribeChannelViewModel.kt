/*
 * Loads in viewModelScope, so the work is cancelled when the view model is cleared. The screen
 * observes channels and subscribedIds and never writes them. The mutable holders are written by
 * the load's collector, by updateChannelSelection and by setChannelChecked.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * The channel subscription screen's data: every channel with its sub-channels, and the ids of the
 * subscribed sub-channels, both from [ChannelInfoManager]; saving hands the checked and unchecked
 * ids to [SubscribeChannelBatchCheckTask].
 */
class SubscribeChannelViewModel : ViewModel() {
    val mutableChannels = MutableLiveData<List<ChannelInfo>>()
    val channels: LiveData<List<ChannelInfo>> = mutableChannels
    val mutableSubscribedIds = MutableLiveData<Set<String>>()
    val subscribedIds: LiveData<Set<String>> = mutableSubscribedIds

    fun launchLoad() {
        viewModelScope.launch {
            // The checked ids are fetched before the channels and go to the collector together
            // with them. flowOf emits the whole list as a single value, so the collector runs once
            // per load.
            val checkedIds = ChannelInfoManager.getCheckedChannelIds()
            flowOf(ChannelInfoManager.getAllChannels()).collect(ChannelSetCollector(this@SubscribeChannelViewModel, checkedIds))
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread. Elements that are not ChannelInfo are
     * dropped. The ids are copied, so later changes to the caller's set do not reach observers.
     */
    fun updateChannelSelection(channels: List<*>, ids: Set<String>) {
        mutableChannels.value = channels.filterIsInstance<ChannelInfo>()
        mutableSubscribedIds.value = LinkedHashSet(ids)
    }

    /**
     * Starts from an empty set while nothing is loaded. For example, with {a, b} set, ("c", true)
     * posts {a, b, c} and ("a", false) posts {b}. postValue lets this run off the main thread.
     */
    fun setChannelChecked(channelId: String, checked: Boolean) {
        val ids = LinkedHashSet(mutableSubscribedIds.value ?: emptySet())
        if (checked) ids.add(channelId) else ids.remove(channelId)
        mutableSubscribedIds.postValue(ids)
    }

    suspend fun saveSubscriptionsSuspend(checked: HashSet<String>, unchecked: HashSet<String>) {
        SubscribeChannelBatchCheckTask(checked, unchecked, this).execute()
    }
}
