package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorbebex.pictorial.main.data.ScreenAdDataWrapper

/**
 * The main viewer's first-slide screen ad: PictorialViewPagerHelper.tryInsertScreenLockAd picks
 * where the first-swipe slot's ad goes among the pager's groups; this view model puts it there as
 * a group (as the first slot's FirstSlotSlideScreenAdHandler does: the ad's group, the next id, the
 * day's shown count) and posts the pager's new groups.
 */
class PictorialFirstSlideScreenAdViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "PictorialFirstSlideScreenAdViewModel"

        /**
         * The lock-screen pictures (groups put into the list for the picture on the lock screen)
         * in [list] from [startIndex] up to [endIndex] inclusive; a range outside the list gives 0.
         */
        @JvmStatic
        fun countScreenLockPictures(startIndex: Int, endIndex: Int, list: List<PictorialGroupData>): Int {
            val toIndex = endIndex + 1
            if (startIndex < 0 || toIndex > list.size || startIndex > toIndex) {
                Logger2.d(TAG, "countScreenLockPictures params is invalid startIndex: $startIndex toIndex: $toIndex")
                return 0
            }
            val count = list.subList(startIndex, toIndex).count { it.isScreenPicture }
            Logger2.d(TAG, "countScreenLockPictures count: $count")
            return count
        }
    }

    val repository: ScreenAdRepository = ScreenAdRepository.instance

    /** The group id that the viewer's pictures start from; lists are measured from it. */
    var startId = ""

    /** Set while an ad is being put into the list. */
    val isInserting = MutableLiveData(false)

    /** The ad kept for the left side of the start group, once one ad stands on the right. */
    var leftAdData: AdData? = null

    private val mutableRefreshData = MutableLiveData<PictorialRefreshMessage>()
    val refreshData: LiveData<PictorialRefreshMessage> = mutableRefreshData

    /** Puts [adData]'s group just before the start group of [list]; false when it can't. */
    fun insertLeftAd(list: List<PictorialGroupData>, adData: AdData): Boolean {
        val groups = list as? MutableList<PictorialGroupData> ?: return false
        val index = groups.indexOfFirst { it.id == startId }
        Logger2.d(TAG, "insertLeftAd startId: $startId index: $index")
        if (index == -1) {
            return false
        }
        groups.add(index, slideScreenGroup(adData))
        leftAdData = null
        countShown()
        return true
    }

    /**
     * Puts [adData]'s group at [position] of [wrapper]'s list ([offsetCount] groups stand before
     * the start group; [afterScreenAd] tells whether an ad already stands before the current page)
     * and posts the new list.
     */
    fun insertAd(
        wrapper: ScreenAdDataWrapper,
        position: Int,
        adData: AdData,
        offsetCount: Int,
        afterScreenAd: Boolean,
    ) {
        Logger2.d(
            TAG,
            "insertAd position: $position offsetCount: $offsetCount afterScreenAd: $afterScreenAd size: ${wrapper.currentList.size}"
        )
        val list = wrapper.currentList.toMutableList()
        if (position < 0 || position > list.size) {
            Logger2.d(TAG, "insertAd position is invalid")
            isInserting.value = false
            return
        }
        val group = slideScreenGroup(adData)
        list.add(position, group)
        repository.nextId = group.id
        countShown()
        notifyInsertResult(list, wrapper)
    }

    /** The ad's group under the first-slide ad's id (the ad's id and "_slideScreenAd", as FirstSlideManager names it). */
    private fun slideScreenGroup(adData: AdData) = adData.fromAdData(false).let { it.copy(id = it.id + "_slideScreenAd") }

    private fun countShown() {
        FirstSwipeAdBlackBox.recordUseAdTime()
        repository.incrementTodayShowedFirstSlideScreenAdNum()
    }

    /**
     * Posts [list] (in [wrapper]'s calculation order) to the pager as a forced load, which takes
     * the whole list in place of the shown one: a left load reverses its groups itself, so it gets
     * them in calculation order; any other in shown order.
     */
    fun notifyInsertResult(list: List<PictorialGroupData>, wrapper: ScreenAdDataWrapper) {
        val groups = if (wrapper.isReversed && wrapper.refreshDirection != RefreshDirection.LEFT) list.reversed() else list
        Logger2.d(TAG, "notifyInsertResult size: ${groups.size} direction: ${wrapper.refreshDirection}")
        isInserting.value = false
        // 2004: every other field at its default
        mutableRefreshData.value =
            PictorialRefreshMessage(wrapper.refreshDirection, groups, null, true, 0, false, 0, null, false, false, 2004)
    }
}
