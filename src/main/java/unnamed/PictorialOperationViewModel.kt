/*
 * Places operation groups into the wallpaper list that the UI pages through, and publishes the
 * outcome through LiveData. getOperationListInfo takes the pits (one inner list per slot) from
 * OperationRepository. startInsertOperationData walks those pits one at a time and picks each
 * pit's first group that has not been inserted yet. It turns the group's slot number (position)
 * into a list index, counted from the startId entry and from the ad-like entries before the slot,
 * and inserts the group into wrapper.currentList in place. notifyUiRefresh then posts a
 * PictorialRefreshMessage. handleScreenPicture separately adds a screen-picture group to an
 * operation cover list at the startId offset. The state directionCounts and insertedGroupIds lasts
 * for the whole life of the view model, so repeated calls move forward through the pits.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager
import com.dorbebex.pictorial.main.chain.FirstSlotWrapper
import com.dorbebex.pictorial.main.data.OperationDataWrapper
import com.dorbebex.pictorial.repository.GameRepository
import com.dorbebex.pictorial.repository.OperationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 运营相关ViewModel
 */
class PictorialOperationViewModel(
      private val gameRepository: GameRepository,
      private val repository: OperationRepository,
      private val screenAdRepository: ScreenAdRepository,
      private val pictorialHelper: PictorialRepository,
      val operationCallback: ToastUtils2,
) : ViewModel(), PictorialCoverConverter {

      /**
       * Factory builds the view model from the repository singletons plus fresh
       * PictorialRepository and the ToastUtils2 log printer; the requested modelClass is ignored and the
       * result is cast, so it only serves PictorialOperationViewModel.
       */
      companion object {
            val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                  @Suppress("UNCHECKED_CAST")
                  override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val gameRepository = GameRepository.getInstance()
                        val operationRepository = OperationRepository.getInstance()
                        val screenAdRepository = ScreenAdRepository.getInstance()
                        // A new PictorialRepository is created for each view model, while the
                        // other three repositories come from their getInstance singletons.
                        val pictorialHelper = PictorialRepository()
                        val operationCallback = ToastUtils2
                        return PictorialOperationViewModel(gameRepository,
                              operationRepository,
                              screenAdRepository,
                              pictorialHelper,
                              operationCallback) as T
                  }
            }

            /**
             * 获取指定范围内的广告数量，包括锁屏广告和游戏广告
             * @return 广告总数
             */
            private fun getAdCountBeforeOperation(
                  startIndex: Int,
                  datas: List<PictorialGroupData>,
                  index: Int,
                  isOperationGameAd: Boolean,
            ): Int {
                  Logger2.d("PictorialOperationViewModel", buildLogMessage(
                              "getAdCountBeforeOperation fromIndex: ",
                              startIndex,
                              " endIndex: ",
                              index,
                              " size: ")
                        .append(datas.size)
                        .append(" isOperationGameAd: ")
                        .append(isOperationGameAd).toString())
                  // Both counters cover datas[startIndex..index] inclusive, which is why every
                  // bound below uses index + 1.
                  var gameAdCount = 0
                  var screenLockAdCount = 0
                  // A negative start or an end past the list returns 0 instead of letting subList
                  // throw. This also happens when a caller's slot offset reaches beyond the
                  // sublist.
                  if (startIndex < 0 || index + 1 > datas.size) {
                        LogUtils.logIndexRange("getAdCountBeforeOperation startIndex: ",
                              startIndex,
                              " is invalid toIndex: ",
                              index + 1,
                              "PictorialOperationViewModel")
                        return 0
                  }
                  // A start beyond index + 1 also returns 0. A start equal to index + 1 passes and
                  // gives an empty range, which counts 0.
                  if (startIndex > index + 1) {
                        LogUtils.logIndexRange("getScreenLockAdCount params is invalid startIndex: ",
                              startIndex,
                              " toIndex: ",
                              index + 1,
                              "PictorialOperationViewModel")
                        return 0
                  }
                  val subList = datas.subList(startIndex, index + 1)
                  subList.let {
                        // Each group that is ad-like, top or recommended counts once, even when
                        // several flags are set. For example, the range [ad, normal, top] gives 2.
                        it.filter { it.isAdLike || it.isTop || it.isRecommended }.size
                              .also {
                                    val count = it.let { count -> count } ?: 0
                                    screenLockAdCount += count
                              }
                  }
                  // 如果这次运营不包含游戏广告才统计游戏广告
                  if (!isOperationGameAd) {
                        // Game groups are added only when the operation being placed is not a
                        // single game. The range [ad, game, normal] gives 1 for a single-game
                        // operation and 2 otherwise.
                        subList.let {
                              it.filter { it.isGameGroup }
                                    .size.also { count -> gameAdCount += (count ?: 0) }
                        }
                  }
                  Logger2.d("PictorialOperationViewModel",
                        "getAdCountBeforeOperation screenLockAdCount: $screenLockAdCount gameAdCount: $gameAdCount ")
                  return screenLockAdCount + gameAdCount
            }

            /**
             * 根据坑位号找到所在的运营数据列表
             */
            fun findOperationGameList(pitNum: Int,
                                      operation: ArrayList<List<PictorialGroupData>>): ArrayList<PictorialGroupData> {
                  Logger2.d("PictorialOperationViewModel",
                        "findOperationGameListInfo size: " + operation.size + " pitNum: " + pitNum)
                  // Scans the pits, and the groups inside each pit, in order. It returns a copy of
                  // the first pit that holds a group whose position equals pitNum, or an empty
                  // list when no group matches.
                  operation.forEach { pit ->
                        pit.forEach { group ->
                              if (group.position == pitNum) {
                                    Logger2.d("PictorialOperationViewModel",
                                          "findOperationGameListInfo pit size: " + pit.size)
                                    val result = ArrayList(pit)
                                    Logger2.d("PictorialOperationViewModel",
                                          "findOperationGameListInfo result size: " + result.size)
                                    return result
                              }
                        }
                  }
                  Logger2.d("PictorialOperationViewModel", "findOperationGameListInfo end")
                  return ArrayList()
            }

            /** The log line's start: the parts appended in order. */
            private fun buildLogMessage(vararg parts: Any?): StringBuilder =
                  StringBuilder().apply { parts.forEach { append(it) } }

            /** The log line's start for an index: its text, the index and the next text. */
            private fun buildIndexMessage(index: Int, text: String, next: String): StringBuilder =
                  StringBuilder(text).append(index).append(next)

            /** Logs the line ending with the offset. */
            private fun logOffset(builder: StringBuilder, offset: Int, tag: String) =
                  Logger2.d(tag, builder.append(offset).toString())

            /**
             * 根据起始壁纸的id从列表中截取子列表
             */
            private fun getSubListByStartId(startId: String,
                                            operationList: ArrayList<PictorialGroupData>): List<PictorialGroupData> {
                  // With no match the whole list is returned, so the caller's offset (size minus
                  // sublist size) is 0. Otherwise the copy starts at the first match: startId at
                  // index 3 of 10 entries gives 7 entries and an offset of 3.
                  Logger2.d("PictorialOperationViewModel", "getSubListByStartId startId: $startId")
                  val index = operationList.indexOfFirst { it.id == startId }
                  ErrorLogger2.logInt(index, "getSubListByStartId index: ", "PictorialOperationViewModel")
                  return if (index == -1) operationList else ArrayList(operationList.subList(index, operationList.size))
            }
      }

      /**
       * The anchor id for both insert paths. The list is split at the first group with this id,
       * and slot numbers are counted from that point.
       */
      private var startId = ""

      /**
       * Written with setValue, so notifyUiRefresh has to run on the main thread. Observers receive
       * one PictorialRefreshMessage per notifyUiRefresh call.
       */
      private val mutableRefreshData = MutableLiveData<PictorialRefreshMessage>()
      val refreshData: LiveData<PictorialRefreshMessage> = mutableRefreshData

      /**
       * Cleared by notifyUiRefresh when a refresh message is posted.
       */
      private val mutableIsRefreshing = MutableLiveData<Boolean>()
      val isRefreshing: LiveData<Boolean> = mutableIsRefreshing


      /**
       * Inserts the screen-picture group into operationCoverGroup in place at the startId offset.
       * It returns early when the group is null, when a non-TOPIC id is already in the list (that
       * group is also reported as consumed), or when the wrapper says the screen group already
       * takes the first slot.
       */
      suspend fun handleScreenPicture(operationCoverGroup: ArrayList<PictorialGroupData>,
                                      screenPictureGroup: PictorialGroupData?,
                                      result: FirstSlotWrapper) {
            Logger2.d("PictorialOperationViewModel",
                  "startHandleScreenPicture size: " + operationCoverGroup.size + " result: " + result.screenGroupInsertFirstSlot)
            if (screenPictureGroup == null) {
                  Logger2.d("PictorialOperationViewModel", "startHandleScreenPicture group data is null")
                  return
            }
            val groupId = screenPictureGroup.id
            // Ids starting with TOPIC skip the duplicate check, so a topic screen group can be
            // added even when its id is already in the list.
            val isTopicCover = groupId.startsWith("TOPIC")
            DebugLogger.logBoolean("startHandleScreenPicture isTopicCover: ", "PictorialOperationViewModel", isTopicCover)
            if (!isTopicCover && checkOperationExists(operationCoverGroup, screenPictureGroup, true)) {
                  Logger2.d("PictorialOperationViewModel", "startHandleScreenPicture group data is exist")
                  return
            }
            // When the screen group goes to the first slot through the wrapper, nothing is
            // inserted here.
            if (result.screenGroupInsertFirstSlot) {
                  Logger2.d("PictorialOperationViewModel", "startHandleScreenPicture return")
                  return
            }
            val subList = getSubListByStartId(startId, operationCoverGroup)
            // offset is the index of the first startId entry, or 0 when it is absent. For example,
            // 8 entries with startId at index 2 give a sublist of 6 and an offset of 2.
            val offset = operationCoverGroup.size - subList.size
            Logger2.d("PictorialOperationViewModel", "startHandleScreenPicture offset: $offset")
            // List.add(index, …) accepts only 0..size, and this guard keeps the insert below
            // inside that range.
            if (operationCoverGroup.size < offset || offset < 0) {
                  return
            }
            // Builds the pair (insert?, group). A group that is not a cover is inserted unchanged.
            // A cover (first picture id starting with TOPIC-POSTER) becomes a copy with its topic
            // info and a new id that carries a _COVER_ suffix with the current time in
            // milliseconds.
            val pair = screenPictureGroup.run {
                  val tag = "PictorialOperationViewModel"
                  val isCover = PictorialCoverConverter.CoverUtils.checkIsCover(this, tag)
                  DebugLogger.logBoolean("pictorialGroupCovertToCover isCover: ", tag, isCover)
                  if (!isCover) {
                        Logger2.d(tag, "pictorialGroupCovertToCover is not cover")
                        return@run true to screenPictureGroup
                  }
                  Logger2.d(tag, "pictorialGroupCovertToCover groupId: $groupId")
                  val topicVo = PictorialTopicManager.getTopicVoByGroupId(groupId)
                  Logger2.d(tag, "pictorialGroupCovertToCover desc: " + topicVo?.description)
                  // 先创建一个代表壁纸的图片组
                  val topicGroup = this.copy(id = "${groupId}_COVER_${System.currentTimeMillis()}",
                        topicInfo = topicVo)
                  // 重新复制一份
                  val refreshedVo = listOf(topicGroup).map { it.copy() }.firstOrNull()
                  // The returned id carries the suffix twice. A source id G becomes
                  // G_COVER_t1_COVER_t2, so it differs from the source id and from covers made at
                  // other times.
                  if (refreshedVo != null) {
                        Logger2.d(tag, "pictorialGroupCovertToCover: refreshedVo not null")
                        return@run true to refreshedVo.copy(id = "${refreshedVo.id}_COVER_${System.currentTimeMillis()}")
                  }
                  Logger2.d(tag, "pictorialGroupCovertToCover: refreshedVo is null")
                  return@run false to topicGroup
            }
            DebugLogger.logBoolean("startHandleScreenPicture pair.first: ", "PictorialOperationViewModel", pair.first)
            // A false first element means nothing is inserted.
            if (!pair.first) {
                  return
            }
            // The splash brightness flag is looked up by the original group id, not by the
            // suffixed copy's id.
            val isStillSplash = SplashHelper.isBrightSplashByGroupId(groupId)
            Logger2.d("PictorialOperationViewModel", "startHandleScreenPicture insert in $offset bright: $isStillSplash")
            // The list is changed in place, so callers holding operationCoverGroup see the marked
            // copy at the offset.
            operationCoverGroup.add(offset,
                  pair.second.copy(isScreenPicture = true, isSplash = isStillSplash))
      }

      /**
       * Per-direction cursor into the pits. Each loop step reads operation[count] for the
       * wrapper's current direction and raises the count by one when the pit is skipped or filled.
       * Nothing in this class resets it.
       */
      private val directionCounts = HashMap<Direction, Int>()
      /**
       * Ids already placed by startInsertOperationData. A pit's first group whose id is not in
       * this set is the one chosen, so this method places each id at most once per view model.
       */
      private val insertedGroupIds = HashSet<String>()
      private fun incrementDirectionCount(mc: Direction) {
            directionCounts[mc] = (directionCounts[mc] ?: 0) + 1
      }

      /**
       * 获取当前起始壁纸id
       */
      fun getCurrentStartId(): String {
            Logger2.logBuilder(StringBuilder().append("getCurrentStartId: "), startId, "PictorialOperationViewModel")
            return startId
      }

      /** 获取缓存区运营数据列表 */
      fun getOperationListInfo(): ArrayList<List<PictorialGroupData>> {
            Logger2.d("PictorialOperationViewModel", "getOperationListInfo start")
            // Minors get no operation data, so both startInsertOperationData and notifyUiRefresh
            // callers see no inserts for them.
            if (DeviceTypeUtil.isMinors()) {
                  Logger2.d("PictorialOperationViewModel", "getOperationListInfo is minors")
                  return ArrayList()
            }
            // A snapshot of the repository's current slide operations. Each inner list is one pit,
            // and each group's position holds its slot number.
            val operation = repository.getSlideOperations().value
                  .toCollection(ArrayList<List<PictorialGroupData>>())
            // Logging works on a separate outer list and runs on Dispatchers.Default, so returning
            // the operations does not wait for it.
            val logList = operation.toCollection(ArrayList())
            if (logList.isEmpty()) {
                  Logger2.d("PictorialOperationViewModel", "printLog operation is empty")
            } else viewModelScope.launch(Dispatchers.Default) {
                  logList.forEachIndexed { position, pit ->
                        pit.forEach {
                              Logger2.d("PictorialOperationViewModel",
                                    "printLog position: $position id: ${it.id} pitNum: ${it.position} title: ${it.title} viewType: ${it.viewType}")
                              it.pictures.forEachIndexed { index, picture ->
                                    Logger2.d("PictorialOperationViewModel",
                                          "printLog index: $index id: ${picture.id} url: ${picture.imageUrl}")
                              }
                        }
                  }
            }
            return operation
      }

      /**
       * 壁纸中排除添加运营数据中可能已经包含的
       */
      private fun checkOperationExists(currentList: List<PictorialGroupData>,
                                       operationGroupData: PictorialGroupData,
                                       report: Boolean): Boolean {
            Logger2.d("PictorialOperationViewModel",
                  "isOperationDaExistInList size: " + currentList.size + " groupId: " + operationGroupData.id + " needReport: " + report)
            val id = operationGroupData.id
            // Groups are matched by id only.
            val isExistInList = currentList.filter { it.id == id }
                  .run {
                        isNotEmpty()
                  }
            DebugLogger.logBoolean("isOperationExistInList is exist: ", "PictorialOperationViewModel", isExistInList)
            // Only with report set is a duplicate reported to the repository as consumed by slide,
            // using its first picture. A duplicate with no pictures is only logged.
            if (report && isExistInList) {
                  LogUtils.logIdentifier("startDeleteOperation id: ", id,"PictorialOperationViewModel")
                  // 列表中已经有了就按已消耗处理
                  val pictures = operationGroupData.pictures
                  if (pictures.isEmpty()) {
                        Logger2.d("PictorialOperationViewModel", "startDeleteOperation pictures is empty")
                  } else {
                        repository.onPictorialConsumedBySlide(operationGroupData, pictures.first(), 0, 2)
                  }
            }
            return isExistInList
      }

      fun notifyUiRefresh(wrapper: OperationDataWrapper) {
            Logger2.d("PictorialOperationViewModel",
                  "notifyUiRefresh size: " + wrapper.currentList.size + " refreshDirection: " + wrapper.refreshDirection)
            // Refreshing is cleared before the message is posted, so an observer reacting to
            // refreshData already reads isRefreshing as false.
            mutableIsRefreshing.value = false
            // The inserted count goes as the message's inserted count, the rest as its defaults.
            mutableRefreshData.value = PictorialRefreshMessage(wrapper.refreshDirection,
                  wrapper.currentList, startId, false, wrapper.insertNum, true, 1, "operation", false,
                  wrapper.isDataChanged(), 0)
            val list = wrapper.currentList.toMutableList()
            // The log copy is reversed for any direction other than RIGHT, then printed in batches
            // on viewModelScope.
            val logList = (if (wrapper.refreshDirection != Direction.RIGHT) list.reversed() else list).toMutableList()
            viewModelScope.launch {
                  ToastUtils2.printInBatches(operationCallback, "PictorialOperationViewModel_operation", logList)
            }
      }

      /**
       * 插入运营数据到列表
       */
      fun startInsertOperationData(wrapper: OperationDataWrapper): OperationDataWrapper {
            // Each loop step handles at most one pit: the one at directionCounts for the wrapper's
            // direction. The outer loop only caps the number of steps at the pit count. Each step
            // that skips or inserts advances the counter, while an out-of-range pit or index ends
            // the whole loop.
            val startIndex = wrapper.currentPosition
            val refreshDirection = wrapper.refreshDirection
            val currentList = wrapper.currentList
            Logger2.d("PictorialOperationViewModel", "startInsertOperationData currentPosition: " + startIndex + " refreshDirection: " + refreshDirection + " size: " + currentList.size)

            // With no operation data, including for minors, the same wrapper is returned instead
            // of a copy.
            val operation = getOperationListInfo()
            if (operation.isEmpty()) {
                  Logger2.d("PictorialOperationViewModel", "startInsertOperationData operation list is empty")
                  return wrapper
            }
            // The index of the first group with startId in the current list, or -1. An insert must
            // land after it.
            val listStartIndex = currentList.withIndex().find {
                  it.value.id == startId
            }.let {
                  it?.run { value.let { index } } ?: -1
            }
            Logger2.d("PictorialOperationViewModel",
                  buildIndexMessage(listStartIndex, "startInsertOperationData startIndex: ", " startId: ").append(startId).toString())
            // Counts the inserts made by this call; it is added to insertNum in the returned
            // wrapper.
            var num = 0
            for (subOperation in operation) {
                  val direction = wrapper.getCalculateDirection()
                  val pitIndex = directionCounts[direction] ?: 0
                  Logger2.d("PictorialOperationViewModel",
                        buildIndexMessage(pitIndex, "getOperationPictorialInfo index: ", "  operation size: ")
                              .append(operation.size).toString())
                  // A counter at or beyond the pit count ends the loop. Once every pit has been
                  // handled for a direction, later calls insert nothing in that direction.
                  val result = if (operation.size > pitIndex) {
                        val pit = operation[pitIndex]
                        Logger2.d("PictorialOperationViewModel",
                              "getOperationPictorialInfo operation list size: " + pit.size)
                        ArrayList(pit).also {
                              Logger2.d("PictorialOperationViewModel",
                                    "getOperationPictorialInfo result size: " + it.size)
                        }
                  } else {
                        null
                  }
                  if (result == null) {
                        Logger2.d("PictorialOperationViewModel", "startInsertOperationData child list is null")
                        break
                  }
                  Logger2.d("PictorialOperationViewModel",
                        "getOperationInfoBySet size: " + result.size)
                  // Picks the pit's first group that has not been inserted before. When the pit is
                  // empty or all its ids are already placed, the counter is advanced and the next
                  // step reads the next pit.
                  val needInsertGroupData = result.let {
                        if (result.isNotEmpty()) {
                              result.find { !insertedGroupIds.contains(it.id) }
                        } else {
                              Logger2.d("PictorialOperationViewModel", "getOperationInfoBySet list is empty")
                              null
                        }
                  }
                  if (needInsertGroupData == null) {
                        Logger2.d("PictorialOperationViewModel", "startInsertOperationData operation data is null")
                        incrementDirectionCount(wrapper.getCalculateDirection())
                        continue
                  }
                  val aimPosition = needInsertGroupData.position
                  // Groups aimed at slot 1 are not placed by this method; they only advance the
                  // counter.
                  if (aimPosition == 1) {
                        Logger2.d("PictorialOperationViewModel", "startInsertOperationData operation data is slot 1")
                        incrementDirectionCount(wrapper.getCalculateDirection())
                        continue
                  }
                  // A group whose id is already in the list is reported as consumed and skipped.
                  if (checkOperationExists(currentList, needInsertGroupData, true)) {
                        Logger2.d("PictorialOperationViewModel", "startInsertOperationData operation is exist groupId: ${needInsertGroupData.id}")
                        incrementDirectionCount(wrapper.getCalculateDirection())
                        continue
                  }
                  val subList = wrapper.getSubListByStartId(startId)
                  // offset is the number of entries in front of the sublist the wrapper cuts at
                  // startId, so indexes inside the sublist map to list indexes by adding it.
                  val offset = currentList.size - subList.size
                  // The last viewType 1 entry in the sublist, if any, is the anchor. Its position
                  // is the slot number the target slot is measured from.
                  val indexOfNoSlotPit = subList.indexOfLast { it.viewType == 1 }
                  buildIndexMessage(indexOfNoSlotPit, "calculateOperationIndex indexOfLast: ", " size: ").let {
                        it.append(currentList.size)
                              .append(" subList size: ")
                              .append(subList.size)
                              .append(" offset: ")
                        logOffset(it, offset, "PictorialOperationViewModel")
                  }
                  // Without an anchor, the target is slot aimPosition counted from the sublist
                  // start, shifted past the ad-like entries up to it. For example, aimPosition 5,
                  // offset 3 and one ad among the first five entries give index 4 + 3 + 1 = 8.
                  val index = if (indexOfNoSlotPit == -1) {
                        val count =
                              getAdCountBeforeOperation(0, subList, minOf(aimPosition - 1, subList.lastIndex), needInsertGroupData.isSingleGame)
                        (aimPosition - 1 + offset + count).also {
                              LogUtils.logIndexRange("calculateOperationIndex index: ", it, " count: ", count, "PictorialOperationViewModel")
                        }
                  } else {
                        // With an anchor at sublist index 4 whose position is 3 and aimPosition 6,
                        // posOffset is 3. If subList[4..7] holds one ad-like entry, the index is 4
                        // + 1 + 3 + offset.
                        val lastPitNum = subList[indexOfNoSlotPit].position
                        ErrorLogger2.logInt(lastPitNum, "calculateOperationIndex lastPitNum: ", "PictorialOperationViewModel")
                        // A slot at or before the anchor's slot gives -1, which makes the check
                        // below end the loop.
                        if (aimPosition <= lastPitNum) {
                              ErrorLogger2.logInt(aimPosition, "calculateOperationIndex params invalid pitNum: ", "PictorialOperationViewModel")
                              -1
                        } else {
                              val posOffset = aimPosition - lastPitNum
                              val count =
                                    getAdCountBeforeOperation(indexOfNoSlotPit, subList, indexOfNoSlotPit + posOffset, needInsertGroupData.isSingleGame)
                              (indexOfNoSlotPit + count + posOffset + offset).also {
                                    logOffset(buildLogMessage("calculateOperationIndex index: ", it, " count: ", count, " offset: "),
                                          posOffset, "PictorialOperationViewModel")
                              }
                        }
                  }
                  // An index outside the list stops all remaining pits for this call without
                  // advancing the counter, so the same pit is tried first on the next call.
                  if (index < 0 || index >= currentList.size) {
                        ErrorLogger2.logInt(index, "startInsertOperationData index is invalid: ", "PictorialOperationViewModel")
                        break
                  }
                  val insertIndex = index
                  // Only positions past both the startId entry and the current position are
                  // filled. With listStartIndex 2 and currentPosition 5, index 6 inserts, while
                  // index 5 only advances the counter.
                  if (insertIndex > listStartIndex && insertIndex > startIndex) {
                        // An entry with viewType 1 at the target is not pushed aside; the pit is
                        // skipped instead.
                        if (currentList[insertIndex].viewType == 1) {
                              Logger2.d("PictorialOperationViewModel",
                                    buildLogMessage("startInsertOperationData index: ",
                                          insertIndex, " startIndex: ", listStartIndex, " currentPosition: ")
                                          .append(startIndex)
                                          .toString())
                              incrementDirectionCount(wrapper.getCalculateDirection())
                              continue
                        }
                        val groupId = needInsertGroupData.id
                        Logger2.d("PictorialOperationViewModel",
                              "startInsertOperationData start insert in: " + index +" id: " + groupId + " title: " + needInsertGroupData.title)
                        // Recording the id stops later steps and calls from choosing this group
                        // again.
                        insertedGroupIds.add(groupId)
                        // The list grows by one, and the next step's offset and bounds check use
                        // the new size.
                        currentList.add(index, needInsertGroupData)
                        incrementDirectionCount(wrapper.getCalculateDirection())
                        num += 1
                  } else {
                        Logger2.d("PictorialOperationViewModel",
                              buildLogMessage("startInsertOperationData index: ",
                                    insertIndex, " startIndex: ", listStartIndex, " currentPosition: ").append(startIndex).toString())
                        incrementDirectionCount(wrapper.getCalculateDirection())
                  }
            }
            // currentList is the same list changed above, so the incoming wrapper's list also
            // holds the inserts. The copy differs only in insertNum.
            return wrapper.copy(
                  currentList = currentList,
                  insertNum = wrapper.insertNum + num
            )
      }

}
