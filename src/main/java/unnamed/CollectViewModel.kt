package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the collected pictorial list and a paging offset; each fetch posts a replacement list to
 * collectedList rather than appending.
 */
class CollectViewModel(app: Application) : AndroidViewModel(app) {

    val collectedList = MutableLiveData<List<PictorialStateInfo>>()
    val pendingList = MutableLiveData<List<PictorialStateInfo>>()
    /**
     * Counts raw rows fetched, including ones dropped by filterValid, so the next page starts
     * after everything already read.
     */
    var mOffset: Int = 0

    private fun filterValid(it: List<PictorialStateInfo>): List<PictorialStateInfo> {
        val filterList = mutableListOf<PictorialStateInfo>()
        it.forEach { info ->
            val url = info.imageUrl
            val localPath = info.imageLocalPath
            // Without a URL, an item is kept only if it has no local path or the local file check passes
            if (url.isNullOrEmpty() && localPath != null && !FileUtils.isFileExists(localPath)) {
                return@forEach
            }
            filterList.add(info)
        }
        return filterList
    }

    /** The lock screen's favourites (CollectScreenLockActivity) read the first page here. */
    fun request() {
        viewModelScope.launch { fetchCollectedList(null) }
    }

    suspend fun fetchCollectedList(size: Int?): Boolean {
        mOffset = 0
        // Null or any size up to 20 reads the first 20 rows; a larger size reloads that many rows
        // from offset 0.
        val list = if (size == null || size <= 20) {
            PictorialManager.Api.fetchPage(0, 20)
        } else {
            PictorialManager.Api.fetchPage(0, size)
        }

        var filterList = filterValid(list)
        var readCount = list.size
        LogUtil.d("CollectViewModel", "fetchCollectedList， return filterList size: ${filterList.size}, list size: ${list.size}")
        // If every row is filtered out, a 1000-row read from the same offset is tried once;
        // mOffset then advances by the rows that read returned.
        if (filterList.isEmpty()) {
            val retryList = PictorialManager.Api.fetchPage(0, 1000)
            filterList = filterValid(retryList)
            readCount = retryList.size
            LogUtil.d("CollectViewModel", "fetchCollectedList, retry filterList: ${filterList.size}, list size: ${list.size}")
        }
        // Only the empty case posts to pendingList and returns false without touching mOffset; the
        // list shown empties too (the last favourite taken out).
        if (filterList.isEmpty()) {
            withContext(Dispatchers.Main) {
                collectedList.postValue(emptyList())
                pendingList.postValue(emptyList())
            }
            return false
        }
        val collectedListA = filterList.sortedWith(SortComparator(1))
        withContext(Dispatchers.Main) {
            collectedList.postValue(collectedListA)
        }
        mOffset += readCount
        // A full page of 20 or more raw rows means more may follow; filtering does not affect this
        // result.
        return list.size >= 20
    }

    suspend fun fetchMoreCollectedList(): Boolean {
        val list = PictorialManager.Api.fetchPage(mOffset, 20)
        var filterList = filterValid(list)
        var readCount = list.size
        LogUtil.d("CollectViewModel", "fetchMoreCollectedList mOffset: $mOffset , return filterList size: ${filterList.size}, list size: ${list.size}")
        if (filterList.isEmpty()) {
            val retryList = PictorialManager.Api.fetchPage(mOffset, 1000)
            filterList = filterValid(retryList)
            readCount = retryList.size
            LogUtil.d("CollectViewModel", "fetchMoreCollectedList, retry filterList size: ${filterList.size}, list size: ${list.size}")
        }

        if (filterList.isEmpty()) {
            return false
        }
        // This page is sorted by collect time, as the first page is.
        val collectedListA = filterList.sortedWith(SortComparator(1))
        withContext(Dispatchers.Main) {
            collectedList.postValue(collectedListA)
        }
        mOffset += readCount
        return list.size >= 20
    }
}
