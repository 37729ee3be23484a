/*
 * Builds a game-ad info request from the given groups, sends it through
 * PictorialServiceV2Depository.launch to remoteApi.getOperationGameAdInfoList, and returns that
 * call's result unchanged. Each group becomes one package-name entry, and a single showAd flag
 * covers the whole request.
 */
package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.OperationGameAdInfoListRequestParams
import com.dorbebex.pictorial.network.logic.model.ApiResult

/**
 * 运营位游戏视图数据请求
 *
 *
 * @param groupDataList 运营位游戏卡片数据集合
 * @return 返回运营位游戏视图数据
 */
suspend fun getGameAdInfoList(groupDataList: List<PictorialGroupData>): Any? {
    val requestId = RequestIdHelper.newRequestId()
    // Each group keeps its order; a null extra is sent as an empty string and a rank of 0 is sent
    // as null.
    val packageNameInfoList = groupDataList.map { group ->
        OperationGameAdInfoListRequestParams.PackageNameInfo(
            group.id, group.extra?:"", group.rank.takeIf { it != 0 }
        )
    }

    val adAvailable = PictorialSettings.isAdEnabled(false)
    // Ads are requested only when enabled in settings and the device is not restricted, sent as 1,
    // otherwise 0.
    val canShowAd = adAvailable && !DeviceTypeUtil.isRestrictedDevice()

    val requestModel = OperationGameAdInfoListRequestParams(
        requestId = requestId,
        param = packageNameInfoList,
        showAd = if (canShowAd) 1 else 0
    )

    return PictorialServiceV2Depository.launch {
        remoteApi.getOperationGameAdInfoList(requestModel)
    }.also {
        when (it) {
            is ApiResult.DataSuccess -> {

            }
            is ApiResult.Failure -> {

            }
            is ApiResult.Error -> {

            }
            else -> {

            }
        }
    }
}
