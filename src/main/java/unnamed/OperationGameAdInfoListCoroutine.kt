package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.OperationGameAdInfoListRequestParams
import com.dorbebex.pictorial.datamanager.network.entities.OperationGroupPO
import com.dorbebex.pictorial.network.logic.model.ApiResult

/**
 * 异步获取游戏广告信息列表数据
 *
 * @param gameInfoList 需要查询广告信息的游戏信息列表
 * @return API结果
 */
suspend fun getOperationGameAdInfoList(
    gameInfoList: List<OperationGroupPO>
): ApiResult<*> {
    val channelId = SignUtils.getSign()
    val packageNameInfos = gameInfoList.map {
        // A missing package name becomes "" and a missing slot type becomes 0, so every game
        // yields an entry.
        OperationGameAdInfoListRequestParams.PackageNameInfo(
            it.groupId,
            it.gamePackageName ?: "",
            it.slotType ?: 0
        )
    }
    val params = OperationGameAdInfoListRequestParams(
        channelId, packageNameInfos, if (PictorialSettings.isEnabled(false) && !DeviceTypeUtil.isRestricted()) 1 else 0
    )
    // Errors are wrapped by the depository's invoke into the ApiResult instead of being thrown.
    return PictorialServiceV2Depository.invoke {
        PictorialServiceV2Depository.getRemoteApi().getOperationGameAdInfoList(params)
    }
}
