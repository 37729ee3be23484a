package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 画报详情ViewModel
 */
class PictorialDetailViewModel2 : BaseViewModel() {
    companion object {
        private const val TAG = "PictorialDetailActivityViewModel"

        fun isNetworkConnected(): Boolean {
            val connectivityManager =
                AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    suspend fun mapCollectedStates(list: List<PictorialGroupDto>): List<PictorialGroupData> =
        PictorialDbManager.toPictorialGroups(list.filter { it.isValid() }).map { dto ->
            val isCollected = PictorialManager.Api.awaitDetail(dto.groupInfo.groupId)
            dto.toTopic().copy(isCollected = isCollected)
        }


    /** The groups of the last page with whether they replace the list (DetailInitCoroutine's pair). */
    val magazineListFlow: MutableStateFlow<Any?> = MutableStateFlow<Any?>(null)
    val refreshFlow: StateFlow<Any?> = magazineListFlow.asStateFlow()

    /** The server's cursor of the next page; -1 when there is none. */
    var cursor = 0


    private val mutableReloadFlow = MutableSharedFlow<Unit>()
    val reloadFlow: SharedFlow<Unit> = mutableReloadFlow.asSharedFlow()

    /** The load-more flag: each page's cursor, -1 when none follows (LoadMoreFlagObserverJob). */
    internal val reloadChannel = MutableSharedFlow<Int>()
    val pageDataFlow: SharedFlow<Int> = reloadChannel.asSharedFlow()

    /** True when a load-more request failed on the network. */
    val loadErrorEvent = MutableSharedFlow<Boolean>()

    /** The load-error signal: true shows the busy tip (PictorialDetailObserverCoroutine). */
    val loadMoreFlow: SharedFlow<Boolean> = loadErrorEvent.asSharedFlow()
    val collectionFlow: SharedFlow<Any> = MutableSharedFlow<Any>().asSharedFlow()

    val repository = lazy { MagazineRepository() }

    val loadingFlag by lazy { AtomicBoolean(false) }

    internal val mutableDetailLiveData = MutableLiveData<PictorialDeleteRecord>()
    val detailLiveData: LiveData<PictorialDeleteRecord> = mutableDetailLiveData
    internal val mutableGroupWrapperLiveData = MutableLiveData<PictorialGroupWrapper?>()
    val groupWrapperLiveData: LiveData<PictorialGroupWrapper?> = mutableGroupWrapperLiveData
    private val mutableGroupIdLiveData = MutableLiveData<String?>()
    val groupIdLiveData: LiveData<String?> = mutableGroupIdLiveData

    /** The opened group's index in the opened list (-1: none given), set by the detail page. */
    var metaIndex = -1

    /** Whether the deep link is showing its no-network state (set while its retry is offered). */
    var netUnavailable = false

    /**
     * Shows groups handed over with the deep link (a push's "groupList"), each with its collect
     * state, as loadPictorialDetail shows the loaded ones (PictorialDetailLoadCoroutine).
     */
    fun loadPictorialDetailInfo(groups: List<PictorialGroupDto>) {
        viewModelScope.launch(Dispatchers.IO) {
            PictorialDetailLoadCoroutine(groups, this@PictorialDetailViewModel2).invokeSuspend()
        }
    }

    /**
     * The deep link's group as the local database holds it, shown as loadPictorialDetail shows a
     * loaded one; when it isn't stored, its id is posted (the page then loads it by id).
     */
    fun getPictorialDetailFromDB(groupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val stored = PictorialDbManager.database.pictorialGroupDao().queryById(groupId)
            Logger2.d(TAG, "getPictorialDetailFromDB groupId: $groupId, stored: ${stored != null}")
            if (stored == null) {
                mutableGroupIdLiveData.postValue(groupId)
                return@launch
            }
            val group = stored.toTopic().copy(isCollected = PictorialManager.Api.awaitDetail(groupId))
            mutableGroupWrapperLiveData.postValue(PictorialGroupWrapper(listOf(group), null, 0))
        }
    }

    /** The page is gone: the list that its opener handed over in the file (getDetailList) is cleared. */
    suspend fun release() = PictorialManager.Api.saveDetailList(null)

    val mutableAniImgLoaded = MutableStateFlow<Boolean>(false)
    val mutableAniImgVisible = MutableStateFlow(false)
    val aniImgVisibleState: StateFlow<Boolean?> =
        combine(mutableAniImgLoaded, mutableAniImgVisible) { a, b -> a && b }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )


    suspend fun clearAniImgState() {
        // Resetting to null lets a later non-null value count as a change for StateFlow
        // collectors.
        magazineListFlow.value = null
        loadErrorEvent.emit(false)
    }

    fun loadPictorialDetail(groupId: String) {
        Logger2.d(
            TAG,
            "loadPictorialDetailInfo groupId: $groupId, isAvailable: ${isNetworkConnected()}"
        )
        if (!isNetworkConnected()) {
            Logger2.d(TAG, "loadPictorialDetailInfo net work is not enabled")
            // An empty group id, not null, marks that no network was available, so observers can
            // tell the offline case from the initial unset value.
            mutableGroupIdLiveData.value = ""
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val response = PictorialServiceV2Depository.getPictorialPicGroupList(arrayListOf(groupId))
            // A null response or null data becomes an empty list, so the wrapper is still posted
            // with zero items.
            val finalResults = response?.data ?: arrayListOf()
            Logger2.d(TAG, "loadPictorialDetailInfo size: ${finalResults.size}")

            val transferList = finalResults.map {
                val m = it.toEntity()
                val isCollected = PictorialManager.Api.awaitDetail(it.groupId)
                m.copy(isCollected = isCollected)
            }

            // postValue is used because this runs on the IO dispatcher.
            mutableGroupWrapperLiveData.postValue(
                PictorialGroupWrapper(
                    transferList,
                    response,
                    1
                )
            )
        }
    }

    val collectedLiveData = MutableLiveData<List<PictorialStateInfo>?>()
    private var mOffset = 0

    suspend fun fetchMoreCollected(): Boolean {
        val list = PictorialManager.Api.fetchPage(mOffset, 20)
        var listFilter = list.filterValidStates()
        var readCount = list.size
        Logger2.d(TAG,
            "fetchMoreCollectedList mOffset: $mOffset , return filterList: ${listFilter.size}, list size: ${list.size}")
        if (listFilter.isEmpty() ) {
            // 过滤后为空时，从当前偏移量起扩大数量重新拉取
            val retryList = PictorialManager.Api.fetchPage(mOffset, 1000)
            listFilter = retryList.filterValidStates()
            readCount = retryList.size
            Logger2.d(TAG,
                "fetchMoreCollectedList retry filterList size: ${listFilter.size}, list size: ${list.size}")
        }
        if (listFilter.isEmpty()) {
            return false
        }

        // Sorting happens on the filtered list only, and the LiveData is set on Main because value
        // may not be assigned from a background thread.
        val sortedList = listFilter.sortedWith(SortComparator(1) as Comparator<PictorialStateInfo>)
        withContext(Dispatchers.Main) {
            collectedLiveData.value = sortedList
        }
        val result = readCount //获取了多少条
        // The offset advances by the raw count, not the filtered count, so rows dropped by the
        // filter are not fetched again on the next call.
        mOffset+=result

        // Reports whether another page may follow: true only when the raw fetch filled the 20-row
        // page, whatever the filter removed.
        return list.size >= 20
    }


    suspend fun onFlowLoadMore(
        groupId: String,
        desc: String,
        position: Int,
        autoRefresh: Boolean,
    ): Int = suspendCoroutine { continuation ->
        if (loadingFlag.compareAndSet(false, true)) {
            viewModelScope.launch(Dispatchers.IO) {
                val jobResult = kotlin.runCatching {
                    // desc is the channel, groupId the group shown; each call asks for the page at
                    // cursor.
                    suspendCoroutine<Int> { c ->
                        viewModelScope.launch(Dispatchers.IO) {
                            // This coroutine's failure reaches the runCatching above only through c;
                            // the flag is cleared as the flow's onCompletion would have.
                            kotlin.runCatching {
                                FlowLoadMoreTaskCoroutine(this@PictorialDetailViewModel2, desc, groupId, autoRefresh, c).invoke(this)
                            }.onFailure { loadingFlag.set(false); c.resumeWith(Result.failure(it)) }
                        }
                    }
                }
                // Any exception from loadMoreTask is turned into -6, so the caller always gets an
                // Int; -2 means a load was already running.
                continuation.resume(jobResult.getOrDefault(-6))
            }
        } else {
            // 正在加载中，直接返回-2
            Logger2.d(TAG, "onFlowLoadMoreTask mLoading is true, return ")
            continuation.resume(-2)
        }
    }

    private fun List<PictorialStateInfo>.filterValidStates() = filter { state ->
        val remoteUrlValid = state.imageUrl.isNullOrEmpty().not()
        // A null local path counts as valid, so a state with no local path always passes the
        // filter even when its remote URL is empty.
        val localPathValid = state.imageLocalPath?.let {
            file -> ErrorLogger.isFileExist(file)
        } ?: true
        remoteUrlValid || localPathValid
    }

}
