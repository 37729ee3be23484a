/*
 * Inserts tag ads and screen-lock ads around the current item of the pictorial list and publishes
 * the result. It copies pictorialList, resolves an anchor id, turns it into firstIndex, then calls
 * the tag and screen-lock insert helpers once to the right and once to the left, depending on
 * params.type. The helpers may add to dataListTemp. Afterwards an INSERT refresh message carrying
 * that list is posted, or the repository is told that loading changed. pendingId and idsByPosition
 * persist between calls and steer later calls.
 */
package unnamed

import com.dorbebex.pictorial.AdChannelLoader
import kotlin.math.ceil

private const val TAG = "PictorialAdViewModel"
private const val SCREENLOCK_PICTURE_TYPE = 1
private const val TAG_PICTURE_TYPE = 2
private const val ALL_PICTURE_TYPE = 3

internal suspend fun PictorialAdViewModel.tryHandleAdData(
    params: AdParams
) {
    // Nothing is inserted for an empty list or on tablets.
    if (pictorialList.isEmpty()) return
    if (DeviceTypeUtil.isTablet()) return
    val originPosition = position
    val list = pictorialList
    val dataListTemp = list.toMutableList()
    // Guards the index before indexing the copy, so a stale position returns quietly instead of
    // throwing.
    if (originPosition < 0 || originPosition >= dataListTemp.size) return
    //现在拿到的是处于原始数据坑位I tem
    val originItem = dataListTemp[originPosition]
    val originDataListTemp = dataListTemp.toMutableList()
    val currentIndex = pictorialList.indexOfFirst { it.id == originItem.id }
    if (currentIndex < 0) {
        Logger2.d(TAG, "tryHandleAdData position is invalid")
        tipLiveData.value = ""
        return
    }
    //设置一个默认的firstId，firstId的作用是计算出realFirstId
    val tempFirstId = params.firstId
    Logger2.d(TAG, "getRealFirstId start, tempFirstId -> $tempFirstId, originPosition -> $originPosition")
    // A stored pendingId wins. Otherwise the anchor is the first non-top group holding a picture
    // with params.firstId, then a group whose own id is params.firstId, and finally the group at
    // originPosition.
    val firstId = pendingId ?: run {
        val firstItem = list.firstOrNull {
            !it.isTop && it.pictures.any { picItem ->
                picItem.id == tempFirstId
            }
        } ?: list.firstOrNull {
            it.id == tempFirstId
        }
        firstItem?.id ?: list[originPosition].id
    }
    // Stored so later calls reuse the same anchor instead of resolving it again.
    pendingId = firstId
    val firstIndex = currentIndex - indexOfId(firstId, originDataListTemp)
    Logger2.d(TAG, "onAdImpression Pictorial, curId -> ${params.current.id}, -- $realPictorialList")
    Logger2.d(TAG, "tryHandleAdDataStart index -> $firstIndex, position -> $currentIndex, firstId -> $firstId")
    Logger2.logLong(TAG, "tryHandleAdData, originDataListTemp -> ${originDataListTemp.map { "${it.id} - ${it.title} - ${it.status?.code} - ${it.isTop}" }}")
    var needUpdate = false
    var tagNeedUpdate = false
    var screenLockNeedUpdate = false
    if (params.type == TAG_PICTURE_TYPE || params.type == ALL_PICTURE_TYPE) {
        val needLoadChannelList = mutableListOf<PictorialGroupData>()
        // Tag slots are counted only over regular content: no ads, ad cards, games, top, hidden or
        // offline groups.
        val tempDataListFilter = originDataListTemp.filter { !it.isAd() && !it.isAdCard() && it.gameInfo == null && !it.isTop && !it.isHidden && !it.isOffline }.toMutableList()
        val tagFirstId = getTagFirstQueueId(pendingId, originDataListTemp, tempDataListFilter, params.direction ?: Direction.RIGHT)
        LogUtils.i("tryHandleAdData, tagAdFirstId -> ", tagFirstId, TAG)
        // 1: towards the right, 0: towards the left
        if (tryInsertTagAd(firstIndex, tagFirstId, tempDataListFilter, realPictorialList,
                1, (ceil(adSlotLimit / 2.0) - 1).toInt(), needLoadChannelList)) {
            tagNeedUpdate = true
        }
        if (tryInsertTagAd(firstIndex - 1, tagFirstId, tempDataListFilter, realPictorialList,
                0, adSlotLimit / 2 - 1, needLoadChannelList)) {
            tagNeedUpdate = true
        }
        // Channels are loaded at most once per firstIndex; the entry in idsByPosition blocks
        // repeat loads for the same anchor.
        if (needLoadChannelList.isNotEmpty() && !idsByPosition.containsKey(firstIndex)) {
            Logger2.d(TAG, "tryHandleAdData, needLoadChannelList -> $needLoadChannelList")
            AdChannelLoader.loadChannels(needLoadChannelList)
            idsByPosition[firstIndex] = needLoadChannelList
        }
        needUpdate = needUpdate || tagNeedUpdate
    }

    if (params.type == SCREENLOCK_PICTURE_TYPE || params.type == ALL_PICTURE_TYPE) {
        val dataListFilterSLPicture: MutableList<PictorialGroupData> = mutableListOf()
        // Screen-lock slots skip only top groups, unlike the tag filter above.
        originDataListTemp.iterator().forEach { item ->
            if (!item.isTop) dataListFilterSLPicture.add(item)
        }
        Logger2.logLong(TAG, "tryHandleAdData, dataListFilterSLPicture -> ${dataListFilterSLPicture.map { "${it.id} - ${it.title} - ${it.status?.code} - ${it.isTop}" }}")
        if (tryInsertScreenLockAd(firstIndex, firstId, originDataListTemp, dataListFilterSLPicture,
                dataListTemp, realPictorialList, 1, (ceil(adSlotLimit / 2.0) - 1).toInt())) {
            screenLockNeedUpdate = true
        }
        if (tryInsertScreenLockAd(firstIndex - 1, firstId, originDataListTemp, dataListFilterSLPicture,
                dataListTemp, realPictorialList, 0, adSlotLimit / 2 - 1)) {
            screenLockNeedUpdate = true
        }
        needUpdate = needUpdate || screenLockNeedUpdate
    }
    // Inserted ads can shift the original item, so its index is looked up again by id, falling
    // back to currentIndex if it is not found.
    val tempOriginPosition = dataListTemp.indexOfFirst { it.id == originItem.id }
    if (needUpdate) {
        Logger2.d(TAG, "tryHandleAdData, ad data need update")
        pictorialLiveData.value = PictorialRefreshMessage(
            Direction.INSERT,
            originList = dataListTemp,
            position = if (tempOriginPosition != -1) tempOriginPosition else currentIndex,
            from = "ad"
        )
    } else {
        // With nothing inserted, the repository is still notified and the tip is cleared.
        repository?.notifyDataLoadChange(true)
        tipLiveData.value = ""
    }
    ErrorLogger2.logWithList(
        StringBuilder("tryHandleAdDataEnd result -> $needUpdate, index -> $firstIndex, position -> $currentIndex, dataList -> "),
        dataListTemp.map { "${it.title} - ${it.status?.code}" },
        TAG
    )
}
