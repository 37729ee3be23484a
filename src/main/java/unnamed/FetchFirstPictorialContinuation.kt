/*
 * Loads the first pictorial group for a swipe screen and publishes the results through the view
 * model's LiveData. It looks the group up by the param's pic group id, or by its group id, with a
 * three-second timeout. The caller's ResultWrapper supplies the INIT list. After waiting timeout
 * milliseconds, the fetched entities are posted as an UPDATE. If the fetch succeeded but found
 * nothing, a DELETE record for that pic group id is posted instead.
 */
package unnamed

import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.main.data.PictorialSwipeParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal fun PictorialViewModel.fetchFirstPictorial(
    oldParam: PictorialSwipeParam?,
    callback: ResultWrapper<PictorialGroupEntity>,
    timeout: Long,
) {
    launchCoroutineMain {
        // Marks that the detail fetch failed or timed out, so an empty result is not read as a
        // deleted group.
        var getDetailTimeout = false
        var picGroupIds = arrayListOf<String>()
        val picGroupId = oldParam?.groupData?.picGroupId
        if (oldParam != null && picGroupId != null) picGroupIds = arrayListOf(picGroupId)
        // Falls back to groupId only when groupData has no picGroupId; with neither id the
        // coroutine ends without posting anything.
        if (picGroupIds.isEmpty() && oldParam != null) {
            val groupId = oldParam.groupId
            if (groupId != null) picGroupIds = arrayListOf(groupId)
        }
        if (picGroupIds.isEmpty()) return@launchCoroutineMain
        val initList: List<PictorialGroupDto> = try {
            withTimeout(3000) {
                var response = PictorialServiceV2Depository.getPictorialPicGroupList(picGroupIds)
                // A failed request (ApiResult.Failure) comes back as null, not as a throw.
                if (response == null) getDetailTimeout = true
                response?.data ?: arrayListOf()
            }
        } catch (e: TimeoutCancellationException) {
            getDetailTimeout = true
            Logger2.e("PictorialViewModel", "getInitPictorialInfoList fetchFirstPictorial TimeoutCancellationException ")
            arrayListOf()
        } catch (e: Exception) {
            getDetailTimeout = true
            Logger2.e("PictorialViewModel", "getInitPictorialInfoList fetchFirstPictorial failed: ${e.message}")
            arrayListOf()
        }
        LogUtils.logListSize(initList, StringBuilder("getInitPictorialInfoList fetchFirstPictorial size: "), "PictorialViewModel")
        val data: ArrayList<PictorialGroupEntity> = arrayListOf()
        for (ele in initList) {
            val groupEntity = ele.toEntity()
            val collect = PictorialManager.isPictorialCollect(ele.groupId)
            // isFromPush is true only when the param's sourceActivity is exactly "109".
            data.add(groupEntity.copy(isCollect = collect, isFromPush = oldParam?.sourceActivity == "109"))
        }
        Logger2.d("PictorialViewModel", "getInitPictorialInfoList fetchFirstPictorial finished")
        withContext(Dispatchers.Main) {
            // initData receives the raw DTOs, not the entities that carry the collect flags.
            if (oldParam != null) oldParam.initData(initList.toMutableList())
            callback.collect { laterData: List<PictorialGroupEntity> ->
                _initListLiveData.postValue(
                    ListData(
                        direction = Direction.INIT, data = laterData.toArrayList(),
                        extraTag = "pictorial_init_extra_param"
                    )
                )
            }
            // The UPDATE or DELETE is posted only after this pause of timeout milliseconds on the
            // main dispatcher.
            delay(timeout)
            if (initList.isNotEmpty()) {
                _updateListLiveData.postValue(
                    ListData(
                        direction = Direction.UPDATE, data = data.toArrayList(),
                        extraParam = oldParam?.groupData?.picGroupId
                    )
                )
            } else if (!getDetailTimeout && oldParam != null) {
                // Reached only when the fetch succeeded but returned no groups. The DELETE is
                // keyed by picGroupId, so a param found only through groupId posts nothing.
                val update = oldParam.groupData?.picGroupId
                if (update != null) {
                    _deleteRecordLiveData.postValue(PictorialDeleteRecord(update, PictorialOperation.DELETE))
                }
            }
        }
    }
}
