/*
 * Dispatches one callback by kind: kind 0 stores an ad-loading flag on the helper, kind 1 merges a
 * refresh message's pictorial groups into a copy of the carousel list and then decides whether to
 * report a refresh or an empty edge, and any other kind returns the carousel index of a group id.
 * The argument is cast straight to the type each kind expects, so a mismatched value throws
 * ClassCastException. The helper holds all the shared state: the adapter items, the loader flag,
 * the operation view model and the refresh and empty callbacks.
 */
package unnamed

import com.hihonor.magazine.R
import com.dorbebex.pictorial.main.data.OperationDataWrapper
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper

class PictorialViewPagerCallback(
    val helper: PictorialViewPagerHelper,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for kinds 0 and 1, and an Int position, or -1, for the lookup kind.
     */
    override operator fun invoke(u: Any?): Any? {
        when (kind) {
            0 -> {
                val isLoading = u as Boolean
                Logger.d("PictorialViewPagerHelper", "gameViewModel isLoading: $isLoading")
                // The flag is only stored here; this callback never reads it.
                helper.isLoadingAd = isLoading
                return Unit
            }

            1 -> {
                val message = u as PictorialRefreshMessage
                // The data loader stays marked as loading for the whole merge and is cleared at
                // the end, after any operation insert has been started.
                helper.pictorialDataLoader.setLoading(true)
                val list = message.pictorialDataList
                helper.initLastImageId(list)
                val carouselViewPager = helper.viewPager3
                // The real position of the current page becomes the wrapper's currentPosition,
                // which the LEFT branch below shifts after the list is reversed.
                val realCurrentPosition = carouselViewPager.getRealPosition(0, false)
                val carouselAdapter = carouselViewPager.adapter
                val carouselDataList = carouselAdapter?.items
                // The adapter items are copied, so inserting into the working list leaves the
                // adapter's own list unchanged; with no adapter or no items the merge starts from
                // an empty list.
                val copyAdapterList = if (carouselAdapter == null || carouselDataList == null) {
                    ArrayList<PictorialGroupData>()
                } else {
                    carouselDataList.toMutableList()
                }
                val dataList = copyAdapterList.toMutableList()
                val newDataList = list.toMutableList()
                val pictorialGroupData = helper.getCurrentData()
                val groupId = pictorialGroupData?.id ?: ""
                val direction = message.refreshDirection
                val data = OperationDataWrapper(
                    realCurrentPosition,
                    dataList,
                    newDataList,
                    direction,
                    helper.isLeftSlideIn,
                    groupId = groupId
                )
                val operationViewModel = helper.operationViewModel
                val mutableIsRefreshing = operationViewModel.mutableIsRefreshing
                // The refreshing flag is raised before the merge, and each early exit below lowers
                // it again.
                mutableIsRefreshing.value = true
                val newPictorialDataList = data.newList
                val refreshDirection = data.refreshDirection
                val currentPosition1 = data.currentPosition
                Logger.d(
                    "PictorialOperationViewModel",
                    "tryInsetOperationWhenDataLoaded " + "direction: size: ${newPictorialDataList.size}" + " direction: $refreshDirection" + " currentPosition: $currentPosition1"
                )
                if (newPictorialDataList.isEmpty()) {
                    Logger.d("PictorialOperationViewModel", "tryInsetOperationWhenDataLoaded list is empty")
                    mutableIsRefreshing.value = false
                } else {
                    // Keeps only the first group for each id: new ids a, b, a, c give a, b, c.
                    val seenIds = HashSet<Any?>()
                    val distinctList = ArrayList<PictorialGroupData>()
                    for (element in newPictorialDataList) {
                        val key = (element as PictorialGroupData).id
                        if (seenIds.add(key)) {
                            distinctList.add(element)
                        }
                    }
                    Logger.d("PictorialOperationViewModel", "tryInsetOperationWhenDataLoaded distinctList size: ${distinctList.size}")
                    if (distinctList.isEmpty()) {
                        Logger.d("PictorialOperationViewModel", "tryInsetOperationWhenDataLoaded distinctList is empty")
                        mutableIsRefreshing.value = false
                    } else {
                        val currentWholeList = data.currentList
                        val currentIdList = ArrayList<Any?>(
                            Zh.b0(currentWholeList)
                        )
                        for (item in currentWholeList) {
                            currentIdList.add(item.id)
                        }
                        // Drops groups whose id is already in the current list; with current id b,
                        // the distinct a, b, c become a, c.
                        val filterList = ArrayList<PictorialGroupData>()
                        for (element in distinctList) {
                            val it = element
                            if (!currentIdList.contains(it.id)) {
                                filterList.add(element)
                            }
                        }
                        Logger.d("PictorialOperationViewModel", "tryInsetOperationWhenDataLoaded filter size: ${filterList.size}")
                        if (filterList.isEmpty()) {
                            Logger.d("PictorialOperationViewModel", "tryInsetOperationWhenDataLoaded pictorialDataList is empty")
                            mutableIsRefreshing.value = false
                        } else {
                            // LEFT prepends the list built from the new groups, reverses the whole
                            // list and recomputes the current index; any other direction appends
                            // the groups, keeps the index and marks the direction RIGHT.
                            val copyData: OperationDataWrapper = when (refreshDirection) {
                                Direction.LEFT -> {
                                    val addList = fi.G0(filterList)
                                    currentWholeList.addAll(0, addList)
                                    currentWholeList.reverse()
                                    // position of the former current item once the whole list is reversed
                                    val count = (currentPosition1 + addList.size)
                                    // Example: a current list of 5 with position 2 and 3 groups
                                    // added gives 8 items, the old current item sits at index 5
                                    // before the reversal, and 8 - 5 - 1 = 2 after it.
                                    data.copy(
                                        currentPosition = currentWholeList.size - count - 1,
                                        currentList = currentWholeList,
                                        newList = ArrayList(),
                                        refreshDirection = Direction.LEFT,
                                        insertCount = addList.size
                                    )
                                }

                                else -> {
                                    currentWholeList.addAll(filterList)
                                    data.copy(
                                        currentPosition = currentPosition1,
                                        currentList = currentWholeList,
                                        newList = ArrayList(),
                                        refreshDirection = Direction.RIGHT
                                    )
                                }
                            }
                            // The merged wrapper goes to startInsertOperationData, and
                            // notifyUiRefresh receives that call's result.
                            val startInsertOperationData =
                                operationViewModel.startInsertOperationData(copyData)
                            operationViewModel.notifyUiRefresh(startInsertOperationData)
                        }
                    }
                }
                // After the merge the loader flag is cleared, and the message is read again to
                // choose between reporting a refresh and reporting an empty edge.
                helper.pictorialDataLoader.setLoading(false)
                val pictorialDataList = message.pictorialDataList
                val refreshDirection1 = message.refreshDirection
                val isNotify = message.isNotify
                Logger.d(
                    "PictorialViewPagerHelper",
                    "getPictorialInfoList return size: ${pictorialDataList.size} , direction: $refreshDirection1, isNotify: $isNotify"
                )
                val pictorialDataList1 = message.pictorialDataList
                val direction1 = message.refreshDirection
                val isNotify1 = message.isNotify
                // A non-empty result, or an empty one while the pager is scrolling, goes to
                // onRefreshCallback; the direction passed is null when the list was empty.
                if (!pictorialDataList1.isEmpty() || helper.isScrolling) {

                    val refreshDirection2: Direction? = if (message.pictorialDataList.isEmpty()) {
                        null
                    } else {
                        // The toast is posted to the root view, so it runs later from that view's
                        // message queue rather than inside this callback.
                        if (message.isNotify) {
                            val context = helper.rootView.getContext()
                            helper.rootView.post(
                                Runnable {
                                    ToastUtils.binding(context, R.string.tv_no_more_carousel_data)
                                }
                            )
                        }
                        direction1
                    }
                    helper.onRefreshCallback.invoke(refreshDirection2)
                    return Unit
                } else {
                    // Empty result while not scrolling: onEmptyCallback can fire only with more
                    // than one item and isNotify false; in every other case the call falls through
                    // to return Unit.
                    val itemCount: Int = helper.getItemCount()
                    Logger.d("PictorialViewPagerHelper", "mPictorialLiveData itemCount: $itemCount ")
                    if (itemCount > 1) {
                        if (!isNotify1) {
                            var sectionSize = 0
                            val currentData = helper.currentData
                            if (currentData != null) {
                                val pictures = currentData.pictures
                                if (pictures != null) {
                                    sectionSize = pictures.size
                                }
                            }
                            val onEmptyCallback = helper.onEmptyCallback
                            // At the first item going LEFT, the empty callback fires only when the
                            // current group has at most one picture or its section index is 0 or
                            // less; otherwise nothing is reported.
                            if (direction1 == Direction.LEFT && helper.currentIndex == 0) {
                                if (sectionSize <= 1 || helper.getSectionIndex() <= 0) {
                                    onEmptyCallback.invoke(direction1)
                                    return Unit
                                } else {
                                    return Unit
                                }
                            }
                            if (direction1 == Direction.RIGHT) {
                                // A remainingCount of 1 or less means the last item: with 5 items
                                // and currentIndex 4 it is 1, and for a group of 3 pictures
                                // section index 1 returns quietly while section index 2 reports
                                // empty.
                                val remainingCount = helper.getItemCount() - helper.currentIndex
                                if (remainingCount <= 1) {
                                    if (sectionSize > 1) {
                                        if (helper.getSectionIndex() < sectionSize - 1) {
                                            return Unit
                                        }
                                    }
                                    onEmptyCallback.invoke(direction1)
                                    return Unit
                                } else {
                                    return Unit
                                }
                            } else {
                                return Unit
                            }
                        }

                    }
                }
            }

            else -> {
                val groupId = u as String
                Logger.d("PictorialViewPagerHelper", "findPositionByGroupId groupId: $groupId")
                // Searches the adapter items in order and returns the first index whose id equals
                // groupId, or -1 when there is no adapter, no items or no match.
                val carouselAdapter = helper.carouselAdapter
                val candidates: List<PictorialGroupData>
                if (carouselAdapter != null) {
                    val items = carouselAdapter.items
                    candidates = items ?: ArrayList()
                } else {
                    candidates = ArrayList()
                }
                var finalIndex = -1
                run {
                    val it = candidates.iterator()
                    var index = 0
                    while (it.hasNext()) {
                        val any = it.next() as PictorialGroupData
                        if (any.id == groupId) {
                            finalIndex = index
                            break
                        }
                        index++
                    }
                }
                Logger.d("PictorialViewPagerHelper", "findPositionByGroupId position: $finalIndex size: ${candidates.size}")
                return finalIndex
            }
        }
        return Unit
    }

}
