/*
 * Refreshes the first picture group after a swipe by querying its data and waiting out a minimum
 * delay. On the main thread it then either posts an update to the view model's ad list or posts a
 * delete record. The delay runs alongside the query, so the total wait is the longer of the two.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.main.data.PictorialSwipeParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 按滑动参数中的组图 ID 查询组图数据，等待延迟结束后在主线程刷新列表；
 * 查询结果为空时删除对应的组图。
 */
private suspend fun CoroutineScope.refreshFirstPictorial(
    swipeParam: PictorialSwipeParam?,
    swipeResultDelay: Long,
    viewModel: PictorialViewModel
) {
    // The group's picGroupId is preferred and the swipe's groupId is used only when it is absent,
    // so the list holds at most one id.
    val picGroupIdList: MutableList<String> = mutableListOf()
    swipeParam?.groupData?.picGroupId?.let {
        picGroupIdList.add(it)
    }
    if (picGroupIdList.isEmpty()) {
        swipeParam?.groupId?.let {
            picGroupIdList.add(it)
        }
    }
    if (picGroupIdList.isEmpty()) {
        return
    }

    // Started before the query so the two overlap: with a 500 ms delay and a 200 ms query, the
    // list updates after about 500 ms, not 700.
    val delayJob = async {
        delay(swipeResultDelay)
        1
    }
    // A failed query ends the refresh without updating the list or posting a delete.
    val groupDtoList = try {
        // Null response data becomes an empty list, which leads to the delete branch below.
        PictorialRepositoryV2.getPictorialPicGroupList(picGroupIdList)?.data ?: mutableListOf()
    } catch (e: Exception) {
        Logger2.e("PictorialViewModel", "getInitPictorialInfoList querySwipeData failed: ${e.message}")
        delayJob.cancel()
        return
    }

    Logger2.d("PictorialViewModel", "getInitPictorialInfoList querySwipeData size: ${groupDtoList?.size}")
    val groupDataList = groupDtoList?.map { dto ->
        dto.toEntity().copy(
            isSwipeParamFlag = PictorialManager.isPresetDeleting(dto.groupId),
            isSwipeDetail = swipeParam?.sourceActivity == "109"
        )
    } ?: mutableListOf()

    delayJob.await()
    Logger2.d("PictorialViewModel", "getInitPictorialInfoList finished")
    withContext(Dispatchers.Main) {
        if (groupDtoList?.isNotEmpty() == true) {
            viewModel.adListLiveData.setValue(
                PictorialRefreshMessage(
                    Direction.UPDATE,
                    ArrayList(groupDataList),
                    swipeParam?.groupData?.picGroupId
                )
            )
        } else {
            // Only groupData.picGroupId is used here, so when the id came from the fallback
            // groupId, an empty result posts nothing.
            swipeParam?.groupData?.picGroupId?.let { picGroupId ->
                viewModel.deleteLiveData.setValue(DeleteRecord(picGroupId, DeleteAction.DELETE))
            }
        }
    }
}
