/*
 * Holds a magazine tab's paging state and publishes its ad list to observers. emitMagazineAdList
 * records the page index and rebuilds adList from the given collection. It wraps the items that
 * pass isValid in a ListHolder with the hasMore flag. Then, in viewModelScope, it emits that
 * holder to adListFlow and afterwards a page event through emitPage. Observers read the read-only
 * views adListState and pageEventsState.
 */
package unnamed

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MagazineTabViewModel(app: Application) : AndroidViewModel(app) {

    var pageIndex: Int = 0
    /**
     * Replaced on every emitMagazineAdList call, so it holds the whole last collection, invalid
     * items included; a null collection leaves it empty.
     */
    var adList: ArrayList<PictorialGroupDto> = arrayListOf()
     /**
      * Null until the first emission; as a StateFlow it keeps only the latest holder.
      */
     val adListFlow = MutableStateFlow<ListHolder<PictorialGroupDto>?>(null)
    val adListState = adListFlow.asStateFlow()
     val pageRequests = MutableSharedFlow<List<PictorialGroupDto>>()
     val pageRequestsState = pageRequests.asSharedFlow()
      /**
       * No replay or buffer, so an emit with no collector is dropped, and with collectors it
       * suspends until they receive it.
       */
      val pageEvents = MutableSharedFlow<Int>()
    val pageEventsState = pageEvents.asSharedFlow()
     val errorMessageData = MutableLiveData<String>()
     val errorMessage = errorMessageData
     val loadingData = MutableLiveData<Boolean>()
     val loading = loadingData
     val retryEvents = MutableSharedFlow<Boolean>()
    val retryEventsState = retryEvents.asSharedFlow()
    /**
     * A Lazy holder: the repository is built on the first read of itemsFactory.value.
     */
    val itemsFactory = lazy {
        MagazineRepository()
    }

    // The view model's own member, as its coroutines call it (viewModel.emitPage).
     suspend fun emitPage(index: Int) {
            // -1 and -2 are passed on unchanged, every other index is reported as 1
            if (index != -2 && index != -1) {
                pageEvents.emit(1)
            } else {
                // For example, emitPage(5) emits 1, while emitPage(-2) emits -2.
                pageEvents.emit(index)
            }
        }

    fun emitMagazineAdList(collection: List<PictorialGroupDto>?, pageIndex: Int, hasMore: Boolean) {
        this.pageIndex = pageIndex
        adList = arrayListOf()
        collection?.let {
            adList.addAll(it)
        }
        val holder = ListHolder<PictorialGroupDto>().run {
           this.hasMore = hasMore
            // filter builds a new list, so the holder does not share adList; three items with one
            // invalid give two items here.
            items = adList.filter {
                it.isValid()
            }
            this
        }
        // Runs after this function returns, and the holder is emitted before the page event
        // because both are in one coroutine.
        viewModelScope.launch {
           adListFlow.emit(holder)
            emitPage(pageIndex)
        }
    }

}
