/*
 * One Function1 object stands in for several callbacks: caseId picks the branch, and each branch
 * casts the captured value and the argument to the types that branch expects, so a mismatched pair
 * throws ClassCastException. Some branches answer queries on Kotlin reflection descriptors, some
 * run UI callbacks on activities, dialogs and views, and one compares two groups by group id. The
 * largest branch, case 10, runs a pipeline after operation data loads. It refreshes the pager,
 * builds an OperationDataWrapper from the pager's current list and slide state, inserts game
 * entries that are not yet shown, and publishes a PictorialRefreshMessage to the game view model.
 * Any caseId outside 0..13 is treated as a substring request on a captured String.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo
import com.dorbebex.pictorial.datamanager.db.entities.toFavoriteGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictorialPictureDto
import com.dorbebex.pictorial.main.data.OperationDataWrapper
import com.dorbebex.pictorial.main.ui.activity.PictorialActivity
import com.dorbebex.pictorial.main.ui.activity.PictorialDeepLinkActivity
import com.dorbebex.pictorial.main.ui.view.PictorialDetailViewPagerHelper
import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView
import com.dorbebex.pictorial.settings.ui.PrivacyStatementChangeDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl

/**
 * Function object shared by several call sites: [caseId] selects the behaviour,
 * [captured] holds the value captured by that call site.
 */
class PictorialLambda(
    val caseId: Int,
    val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The captured value is read once into r, and every branch works from that local instead of
     * the field.
     */
    override operator fun invoke(p0: Any?): Any? {
        val r = captured
        when (caseId) {
            13 -> {
                // The type is taken from the given callable at the captured parameter's index, so
                // the result follows that callable's own signature; an index past its parameter
                // list throws.
                val descriptor: CallableDescriptor = p0 as CallableMemberDescriptor
                val parameter = r as ValueParameterDescriptor
                return descriptor.valueParameters[parameter.index].type
            }
            // The captured value must be a no-argument function; its result is returned as is and
            // p0 is ignored.
            12 -> return (r as () -> Any?).invoke()
            11 -> {
                val obj = r as PrivacyStatementChangeDialog
                PrivacyStatementChangeDialog.reportDialogButton(obj, "5")
                obj.setResult(-1)
                val czDialog = obj.dialog
                // When the dialog is null, only the report, the result and the finish run.
                czDialog?.dismiss()
                obj.finishWithAnimation()
                return Unit
            }
            10 -> {
                val operationData = p0 as PictorialRefreshMessage?
                LogUtil.d(
                    "PictorialViewPagerHelper",
                    "operation data loaded"
                )
                // This assertion makes a null message throw before any pager or loading state is
                // touched.
                operationData!!
                val obj = r as PictorialViewPagerHelper
                // the groups with the operations put in go to the pager first
                obj.refreshPictorial(operationData)
                val updateState = obj.pictorialDataLoader
                // The loader stays in the loading state for the whole insertion and is released
                // only at the end of this branch.
                updateState.setLoading(true)
                val pager = obj.viewPager
                // The pager's position and a mutable copy of its adapter data form the baseline; a
                // missing adapter or missing data gives an empty list.
                val originList = pager.getRealPosition(0, false)
                val adapter = pager.getAdapter<PictorialGroupData>()
                val curSf1Data = adapter?.data?.toMutableList() ?: ArrayList()
                val curData = obj.getCurrentData()
                // A missing current item leaves the id empty.
                val curPictorialId: String = curData?.id ?: ""
                LogUtil.d(
                    "PictorialViewPagerHelper",
                    "tryInsertGameData currentPosition: $originList size: ${curSf1Data.size}"
                )
                // Before any swipe the side comes from where the viewer was slid in from (RIGHT
                // from the left, else LEFT); after a swipe it is the swipe's side.
                val gameRefreshDirection = when (obj.slideState) {
                    SlideState.None -> {
                        if (obj.isLeftSlideIn) {
                            RefreshDirection.RIGHT
                        } else {
                            RefreshDirection.LEFT
                        }
                    }
                    SlideState.Right -> {
                        RefreshDirection.RIGHT
                    }
                    SlideState.Left -> {
                        RefreshDirection.LEFT
                    }
                }
                // currentList is copied again, so the wrapper's list does not share storage with
                // curSf1Data; isInit is true only while no swipe has happened.
                var wrapper = OperationDataWrapper(
                    currentPosition = originList,
                    currentList = curSf1Data.toMutableList(),
                    newList = arrayListOf(),
                    refreshDirection = gameRefreshDirection,
                    isLeftSlideIn = obj.isLeftSlideIn,
                    isInit = obj.slideState == SlideState.None,
                    currentId = curPictorialId
                )
                val gameViewModel = obj.gameViewModel
                LogUtil.d(
                    "PictorialGameViewModel",
                    "tryInsertGameAdWhenDataLoaded position: ${wrapper.currentPosition} size: " +
                        "${wrapper.currentList.size} isLeftSlideIn: ${wrapper.isLeftSlideIn} " +
                        "direction: ${wrapper.refreshDirection}"
                )
                val loadingState = gameViewModel.booleanLiveData
                // The game view model is marked busy here and set back to false after insertion,
                // whichever branch below is taken.
                loadingState.setValue(true)
                val gameRepository = gameViewModel.gameRepository
                // This is a snapshot of the repository's combined state; when it is empty,
                // insertion is skipped but the message is still published below.
                val gameList = gameRepository.combinedState.value
                if (gameList.isEmpty()) {
                    LogUtil.d("PictorialGameViewModel", "tryInsertGameAd list game is empty")
                } else {
                    // Among entries with duplicate ids, only the first occurrence is kept.
                    val distinctList = gameList.distinctBy { it.id }
                    if (distinctList.isEmpty()) {
                        LogUtil.d("PictorialGameViewModel", "tryInsertGameAd distinct list game is empty")
                    } else {
                        val currentIds = wrapper.currentList.map { it.id }
                        // Only games whose id is not already in the pager are candidates; for
                        // example, games [a, b, c] with pager ids [x, b] leave [a, c].
                        val gameAdList = distinctList.filter { !currentIds.contains(it.id) }.toMutableList()
                        if (gameAdList.isEmpty()) {
                            LogUtil.d("PictorialGameViewModel", "tryInsertGameAd gameList list is empty")
                        } else {
                            // From here on the recalculated wrapper's list and position are used,
                            // not the earlier copies.
                            wrapper = wrapper.getCalculateWrapper()
                            val currentList = wrapper.currentList
                            val position = wrapper.currentPosition
                            LogUtil.d(
                                "PictorialGameViewModel",
                                "tryInsertGameAd list game size: ${gameAdList.size} list size: " +
                                    "${currentList.size} position: $position currentId: ${wrapper.currentId}"
                            )
                            // A position at or past the end of the list skips every insertion and
                            // keeps the recalculated wrapper.
                            if (position < currentList.size) {
                                val startIndex = currentList.indexOfFirst { it.id == gameViewModel.startId }
                                // startPitNum is read as one-based and clamped at 0; for example,
                                // 3 gives 2 and 0 gives 0.
                                var beginIndex = gameRepository.storageRepository.startPitNum.value - 1
                                if (beginIndex < 0) {
                                    beginIndex = 0
                                }
                                LogUtil.d(
                                    "PictorialGameViewModel",
                                    "tryInsertGameAd startIndex: $startIndex realIndex: " +
                                        "${gameViewModel.getGameAdIndex(wrapper)} beginIndex: $beginIndex"
                                )
                                var insertNum: Int
                                // On the first load, place one game ad on each side of the start item
                                if (wrapper.isInit && gameAdList.size >= 2 && beginIndex == 1 &&
                                    !gameViewModel.initialized
                                ) {
                                    // The flag is set before the slot indexes are checked, so this
                                    // two-sided placement is tried at most once per view model,
                                    // even if it then inserts nothing.
                                    gameViewModel.initialized = true
                                    LogUtil.d("PictorialGameViewModel", "tryInsertGameAd start insert data in 2")
                                    val subList = wrapper.getSubListByStartId(gameViewModel.startId)
                                    // offset is the number of items before the start id's sublist;
                                    // for example, a list of 10 with a sublist of 6 gives 4.
                                    val offset = wrapper.currentList.size - subList.size
                                    // The right slot is the value returned for the whole sublist,
                                    // shifted by offset and beginIndex; for example, 2 + 4 + 1
                                    // gives 7.
                                    val rightIndex = PictorialGameViewModel.getOperationGameAdCount(
                                        0,
                                        subList.lastIndex,
                                        subList
                                    ) + offset + beginIndex
                                    val startId = gameViewModel.startId
                                    val startIdIndex = currentList.indexOfFirst { it.id == startId }
                                    // When the start id is not in the list, every item is counted.
                                    val beforeList = if (startIdIndex == -1) {
                                        currentList
                                    } else {
                                        currentList.subList(0, startIdIndex).toMutableList()
                                    }
                                    val insertedCount = beforeList.count { it.isAdLike || it.isGameGroup }
                                    LogUtil.d(
                                        "PictorialGameViewModel",
                                        "tryInsertGameAd interval position: $rightIndex size: " +
                                            "${currentList.size} count: $insertedCount"
                                    )
                                    // Ads and game groups that already sit before the start item
                                    // are subtracted; for example, offset 4 with one such item
                                    // gives a left slot of 3.
                                    val leftIndex = offset - insertedCount
                                    // Both slots must lie within 0..size, the range that List.add
                                    // accepts for an index.
                                    if (currentList.size >= rightIndex && currentList.size >= leftIndex &&
                                        leftIndex >= 0
                                    ) {
                                        // The first candidate goes to the right slot and the
                                        // second to the left, so this needs the two or more
                                        // candidates checked above.
                                        val rightGame = gameAdList[0]
                                        val leftGame = gameAdList[1]
                                        val isPictorialExistRight =
                                            PictorialGameViewModel.isOperationDaExistInList(rightGame, currentList)
                                        val isPictorialExistLeft =
                                            PictorialGameViewModel.isOperationDaExistInList(leftGame, currentList)
                                        LogUtil.d(
                                            "PictorialGameViewModel",
                                            "tryInsertGameAd isPictorialExistRight: $isPictorialExistRight " +
                                                "isPictorialExistLeft: $isPictorialExistLeft"
                                        )
                                        // The pair is placed only when neither game is already in
                                        // the list; otherwise no game is placed in this step.
                                        if (!isPictorialExistRight && !isPictorialExistLeft) {
                                            // The higher right slot is filled first, so when
                                            // leftIndex is below rightIndex the second add does
                                            // not move the left target.
                                            currentList.add(rightIndex, rightGame)
                                            currentList.add(leftIndex, leftGame)
                                            // Removing both games from the candidates stops the
                                            // loop below from placing them again.
                                            gameAdList.removeIf { it.id == rightGame.id }
                                            gameAdList.removeIf { it.id == leftGame.id }
                                            // The pair counts as a single insertion.
                                            insertNum = 1
                                        } else {
                                            insertNum = 0
                                        }
                                    } else {
                                        insertNum = 0
                                    }
                                } else {
                                    insertNum = 0
                                }
                                // Each remaining candidate gets a slot from getGameAdIndex; an
                                // out-of-range slot ends the loop for every candidate left, and a
                                // game already in the list is skipped.
                                val iterator = gameAdList.iterator()
                                while (iterator.hasNext()) {
                                    val gameData = iterator.next()
                                    val adIndex = gameViewModel.getGameAdIndex(wrapper)
                                    LogUtil.d("PictorialGameViewModel", "handleInitLeftSlideIn adIndex: $adIndex")
                                    if (adIndex < 0 || adIndex >= currentList.size) {
                                        LogUtil.d(
                                            "PictorialGameViewModel",
                                            "handleInitLeftSlideIn adIndex is invalid: $adIndex"
                                        )
                                        break
                                    }
                                    val isExist = PictorialGameViewModel.isOperationDaExistInList(gameData, currentList)
                                    val gameId = gameData.id
                                    if (isExist) {
                                        LogUtil.d(
                                            "PictorialGameViewModel",
                                            "tryInsertGameAd game ad is exist in list id: $gameId"
                                        )
                                        continue
                                    }
                                    // A game is placed only after the current position and over a
                                    // plain item; otherwise it stays a candidate and the loop goes
                                    // on to the next one.
                                    if (adIndex > position && currentList[adIndex].isPlainItem) {
                                        LogUtil.d(
                                            "PictorialGameViewModel",
                                            "handleInitLeftSlideIn start insert data: $adIndex id: $gameId"
                                        )
                                        currentList.add(adIndex, gameData)
                                        insertNum++
                                        iterator.remove()
                                        continue
                                    }
                                    LogUtil.d("PictorialGameViewModel", "tryInsertGameAd adIndex: $adIndex is invalid")
                                }
                                // The current item is found again by id because insertions before
                                // it shift it; the result is -1 when the id is absent.
                                val newPosition = currentList.indexOfFirst { it.id == wrapper.currentId }
                                LogUtil.d(
                                    "PictorialGameViewModel",
                                    "tryInsertGameAd newSize: ${currentList.size} insertGameAdNum: $insertNum " +
                                        "newPosition: $newPosition"
                                )
                                // isGameAdChanged is true when the pair or at least one single
                                // game was inserted.
                                wrapper = wrapper.copy(
                                    currentPosition = newPosition,
                                    currentList = currentList,
                                    isGameAdChanged = insertNum > 0
                                )
                            } else {
                                LogUtil.d("PictorialGameViewModel", "tryInsertGameAd position is invalid: $position")
                            }
                        }
                    }
                }
                LogUtil.d(
                    "PictorialGameViewModel",
                    "notifyUiRefresh size: ${wrapper.currentList.size} refreshDirection: ${wrapper.refreshDirection}"
                )
                loadingState.setValue(false)
                // The message carries the wrapper's direction, list, insert count and
                // isDataChanged result together with the start id; the remaining arguments are
                // fixed.
                val uiData = PictorialRefreshMessage(
                    wrapper.refreshDirection,
                    wrapper.currentList,
                    gameViewModel.startId,
                    true,
                    wrapper.insertNum,
                    true,
                    0,
                    "game_ad",
                    false,
                    wrapper.isDataChanged(),
                    672
                )
                gameViewModel.mutableList.setValue(uiData)
                if (wrapper.isDataChanged()) {
                    LogUtil.d("PictorialGameViewModel", "notifyUiRefresh printLog")
                    val logList = wrapper.currentList.toMutableList()
                    // For any direction other than RIGHT the log shows the list reversed; for
                    // example, [a, b, c] is logged as [c, b, a]. Because it works on a copy, the
                    // published list keeps its order.
                    val printList = (if (wrapper.refreshDirection != RefreshDirection.RIGHT) {
                        logList.reversed()
                    } else {
                        logList
                    }).toMutableList()
                    // Batch logging runs in viewModelScope, so it does not hold up this callback
                    // and ends with the view model.
                    gameViewModel.viewModelScope.launch {
                        ToastUtils2.printInBatches(gameViewModel.dataRelay, "PictorialGameViewModel_game", printList)
                    }
                }
                updateState.setLoading(false)
                return Unit
            }
            9 -> {
                val data = p0 as List<PictorialStateInfo>
                val pictorialName = "PictorialDetailViewPagerHelper"
                val obj = r as PictorialDetailViewPagerHelper
                val allString = StringBuilder().apply {
                    append("load moreCollectedList return size: ")
                    append(data.size)
                    append(", canLoadMore: ")
                    append(obj.canLoadMore)
                }.toString()
                LogUtil.d(pictorialName, allString)
                // An empty result only logs; otherwise each state becomes a group entity marked as
                // collected and is appended to the pager.
                if (data.isNotEmpty()) {
                    val magazineFlow = data.map {
                        it.toFavoriteGroupDto().toEntity().copy(isCollected = true)
                    }
                    obj.appendPictorialList(magazineFlow)
                    val ids = data.map { it.id }
                    // Syncing the ids runs in the activity's lifecycleScope, so it stops when the
                    // activity is destroyed.
                    obj.detailActivity.lifecycleScope.launch {
                        obj.syncCollectedIds(ids)
                    }
                }
                return Unit
            }
            8 -> {
                val activity = r as PictorialDeepLinkActivity
                // A push launch ("109") shows a retry view, and every other source shows the
                // network-unavailable view.
                if (activity.sourceActivity == "109") {
                    activity.showRetryView(true)
                } else {
                    activity.showNetUnavailable()
                }
                return Unit
            }
            7 -> {
                val list = p0 as List<BrightGroupWithPicture>
                val issueWrapper = r as PictorialChildIssueCollectionView
                // The loaded groups go to the collection view unchanged.
                issueWrapper.setIssueList(list)
                return Unit
            }
            6 -> {
                val obj = r as PictorialActivity
                // This branch only forwards the callback to the activity and ignores p0.
                obj.onRefreshDirectionChanged()
                return Unit
            }
            5 -> {
                val scope = p0 as MemberScope
                val ordered = r as Name
                // Returns the functions that the scope contributes for the captured name, using
                // the lookup location meant for super-member queries.
                return scope.getContributedFunctions(ordered, NoLookupLocation.WHEN_GET_SUPER_MEMBERS)
            }
            4 -> {
                r as DeserializedPackageFragmentImpl
                // The cast only checks the captured type; the result is NO_SOURCE whatever the
                // fragment is.
                return SourceElement.NO_SOURCE
            }
            3 -> {
                // The captured group matches the argument when both carry the same group id.
                return (r as BrightGroupWithPicture).groupInfo.groupId ==
                    (p0 as BrightGroupWithPicture).groupInfo.groupId
            }
            2 -> {
                // A primitive array constant's type, computed in the module that reads it.
                val queryer = p0 as ModuleDescriptor
                // The captured primitive type picks which primitive array type is returned.
                return queryer.builtIns.getPrimitiveArrayKotlinType(r as PrimitiveType)
            }
            1 -> {
                (p0 as ConfigurationTarget).configure(r as ConfigurationValue)
                // This branch returns null rather than Unit after the captured value has been
                // applied to the target.
                return null
            }
            0 -> {
                // The provider's fragment lookup of a package (its memoized lambda, which the
                // library keeps protected), run through its public entry.
                val fqName = p0 as FqName
                val provider = r as AbstractDeserializedPackageFragmentProvider
                // Returns the first fragment found for the name, or null when the provider returns
                // none.
                return provider.getPackageFragments(fqName).firstOrNull()
            }
            else -> return (r as String).substring(p0 as IntRange)
        }
    }
}
