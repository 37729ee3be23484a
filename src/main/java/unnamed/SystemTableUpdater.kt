/*
 * Asks MappingUpdateChecker about six kinds of server configuration (system params, channels, ad
 * slots, ad-channel mappings, content style and A/B test config) and refreshes only those flagged,
 * logging each. The checks run one after another in a fixed order within one call, and listeners
 * are notified only after all six.
 */
package unnamed

import com.dorbebex.pictorial.configuration.SystemParamsV2Manager

object SystemTableUpdater {
    /**
     * Callbacks run at the end of every call, whether or not any table was updated.
     */
    val listeners = ArrayList<() -> Unit>()

    /**
     * 从服务器更新系统参数
     */
    suspend fun updateSystemTablesIfChanged() {
        // Each flag is checked on its own, so any subset of the six updates may run in one call.
        if (MappingUpdateChecker.isNeedUpdateSysParams()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isSysParamsNeedUpdate: true"
            )
            SystemParamsV2Manager.updateFromServer()
        }

        if (MappingUpdateChecker.isChannelNeedUpdate()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isChannelNeedUpdate: true"
            )
            PictorialDbManager.fetchAllChannels(false)
        }

        if (MappingUpdateChecker.isAdSlotNeedUpdate()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isAdSlotNeedUpdate: true"
            )
            AdManager2.updateAdSlotInfoForce()
        }

        if (MappingUpdateChecker.isAdsChannelMappingNeedUpdate()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isAdsChannelMappingNeedUpdate: true"
            )
            PicAdsMappingManager.getPicAdsMappingInfo(false)
        }

        if (MappingUpdateChecker.isContentStyleConfigNeedUpdate()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isContentStyleConfigNeedUpdate: true"
            )
            ContentStyleConfig.getInstance().updateFromServer(null)
        }

        if (MappingUpdateChecker.isAbTestConfigNeedUpdate()) {
            LogUtil.i(
                "SystemTableVersionInterceptor", "updateFromServerIfVersionChanged, isAbTestConfigNeedUpdate: true"
            )
            ConfigReader.updateFromServer(null)
        }

        // Listeners run in the order they were added, on the calling coroutine.
        listeners.forEach { it.invoke() }
    }
}
