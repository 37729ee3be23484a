/*
 * Builds a blacklist request for this app's package and the current user, and sends it through the
 * common API service.
 */
package unnamed

import com.dorbebex.pictorial.common.net.entities.SetBlacklistRequestParams

/**
 * 加入或删除从最新版本不升级黑名单接口的类
 */
internal class SetUpgradeBlacklistCoroutine(val enabled: Boolean) {
    /**
     * A true enabled value sends operationType 1 and false sends 0; the service is created anew on
     * each call.
     */
    suspend operator fun invoke(): BaseResponse? {
        val request = SetBlacklistRequestParams(
            packageName = AppInfoUtils.getPackageName(),
            userId = AccountUtils.getUserId(),
            operationType = if (enabled) 1 else 0
        )

        return ServiceFactory.create(CommonApiService::class.java).setUpgradeBlacklist(request)
    }
}
