/*
 * Builds the first-slot data for the pictorial view model. It resets nextId and loads the previous
 * slot. It then passes repositories and callbacks through a fixed chain of first-slot handlers,
 * which yields the new startId. Screen pictures are updated and second-slot handling is started.
 * Next the startId position is found in the list, operation data is inserted from there, and a UI
 * refresh is launched on the main dispatcher in the caller's scope.
 */
package unnamed

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper
import com.dorbebex.pictorial.main.data.OperationDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun PictorialOperationViewModel.tryInsertOperationData(
    coroutineScope: CoroutineScope,
    nextId: String?,
    operationId: String,
    operationDataList: ArrayList<PictorialGroupData>,
    firstGroup: PictorialGroupData,
    isFirstSlotValid: Boolean,
    isLeftToRight: Boolean,
) {
    // A null nextId is stored on the repository as ""; the wrapper below still receives the
    // original nullable value.
    val initNextId = nextId ?: ""
    // 重新初始化nextId
    LogUtil.d(
        "PictorialFirstSlideScreenAdRepository",
        "initNextId nextId: $initNextId"
    )
    screenAdRepository.nextId = initNextId
    val operationData: PictorialGroupData =
        pictorialRepository.getPreviousSlot(operationId)
    val initParam = FirstSlotWrapper(
        screenAdRepository = screenAdRepository,
        gameRepository = gameRepository,
        pictorialRepository = pictorialRepository,
        nextId = nextId,
        pictorialGroupData = operationDataList,
        startId = startId,
        operationData = operationData,
        firstGroup = firstGroup,
        getSplashData = this::getSplashData,
        isFirstSlotValid = isFirstSlotValid,
        onOperationAdded = this::getFirstOperationListInfo,
        callback = ViewModelCallback(this),
        adSubListener = { _, _, item ->
            if (pictorialRepository.isRightOpen()) {
                // Ad items are cached in the database only when isRightOpen() is true; operation
                // items below follow the same rule.
                pictorialRepository.insertAdDbCache(item)
            }
        },
        operationSubListener = { _, _, item ->
            if (pictorialRepository.isRightOpen()) {
                pictorialRepository.insertOperationDbCache(item)
            }
        },
    )
    // 创建责任链
    val chain = FirstSlotAdHandler()
    // handleFirstSlotData is called on the ad handler at the head, with the others linked after it
    // in the listed order.
    chain
        .addNext(FirstSlotFeedHandler())
        .addNext(FirstSlotCoverTopicHandler())
        .addNext(FirstSlotTagHandler())
        .addNext(FirstSlotGroupCoverTopicHandler())
        .addNext(FirstSlotGroupHandler())
        .addNext(FirstSlotBannerHandler())
        .addNext(FirstSlotTopicHandler())
        .addNext(FirstSlotPlainHandler())
        .addNext(FirstSlotGameHandler())
    val result = chain.handleFirstSlotData(initParam)
    // 给出图片开始的id及初始化数据
    startId = result.startId
    LogUtil.d(
        "PictorialOperationViewModel",
        "tryInsertOperationData startId handle end: $startId"
    )
    // 通知图片更新
    handleScreenPicture(operationDataList, operationData, result)

    startHandleSecondSlotData(
        operationDataList,
        isLeftToRight
    )

    // 重新找到起始点index
    var startIndex = -1
    // The first matching id wins; if none matches, startIndex stays -1 and is passed on unchanged.
    for (i in operationDataList.indices) {
        if (operationDataList[i].id == startId) {
            startIndex = i
            break
        }
    }
    // 开始添加运营位信息
    val operationDataWrapper = OperationDataWrapper(
        startIndex,
        operationDataList,
        mutableListOf(),
        Direction.INIT,
        isLeftToRight
    )
    startInsertOperationData(
        operationDataWrapper,
    ).run {
        // The refresh uses the result of startInsertOperationData as this@run and is launched
        // without being awaited, so this function can return before the UI updates.
        coroutineScope.launch(Dispatchers.Main) {
            notifyUiRefresh(this@run)
        }
    }
}
