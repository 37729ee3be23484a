/*
 * Extends the ad SDK's progress button for the game detail ad. bindItemInfo turns an item's ad
 * info into a PictorialGroupData that callers read through groupInfo. setStatus logs each download
 * task state and remembers the last state seen for each package. Only bindItemInfo can replace
 * groupInfo, and statusMap keeps its entries across setStatus calls for the button's lifetime.
 */
package com.dorbebex.pictorial.biz.widgets

import android.content.Context
import android.util.AttributeSet
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import com.dorbebex.pictorial.entities.GameInfoVo
import unnamed.LogUtils2
import unnamed.PictorialGroupData

class DetailGameAdDownloadButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet,
) : HnProgressButton(context, attributeSet) {
    var groupInfo: PictorialGroupData? = null
        private set
    val type = 4
    /**
     * Last task state recorded for each package name; it holds one entry per distinct package,
     * overwritten on each update.
     */
    private val statusMap: HashMap<String, Int> = HashMap()


    /**
     * A version string that is null or not an integer, such as "1.2", becomes 0, while "12"
     * becomes 12. The reserve flag is "0" only when the task reports it can be reserved and "1"
     * otherwise, including when the ad is not a BaseGW.
     */
    fun bindItemInfo(info: PictureItemInfo.DetailGAME4ItemInfo) {
        val baseAdInfo = info.adInfo
        // The task-specific fields (apkId, reserve flag, order status, icon) are available only
        // when the ad is a BaseGW; otherwise they all become null.
        val taskInfo = if (baseAdInfo is BaseGW) {
            baseAdInfo
        } else {
            null
        }
        // Combines the request ID with the current time in milliseconds, so binding the same
        // request again normally gets a new key.
        val taskKey = info.requestId + System.currentTimeMillis()
        // The group holds only its key, the game and the game's package; the rest stays empty.
        groupInfo =
            PictorialGroupData(taskKey, "", null, null, null, null, null, null, null, null, null,
                null, null, null, 0, 0L, null, null, null, emptyList(),
                groupTag = null, ext1 = null, ext2 = null, ext3 = null, startTime = null,
                endTime = null, linkText = null,
                gameInfo = GameInfoVo(
                    taskInfo?.apkId,
                    info.adInfo?.appName,
                    info.adInfo?.appPackage,
                    info.adInfo?.appVersion?.toIntOrNull() ?: 0,
                    "",
                    if (taskInfo?.isCanReserve == true) "0" else "1",
                    taskInfo?.orderStatus,
                    taskInfo?.iconUrl
                ),
                gamePackageName = info.adInfo?.appPackage
            )
    }

    /**
     * Logs a named state for codes 0 to 7 and nothing for other codes, then stores the code as the
     * package's latest state.
     */
    fun setStatus(taskInfo: TaskInfo) {
        when (taskInfo.taskState) {
            0 -> LogUtils2.log(StringBuilder("setStatus STATE_IDLE pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            1 -> LogUtils2.log(StringBuilder("setStatus STATE_START pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            2 -> LogUtils2.log(StringBuilder("setStatus STATE_PAUSE pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            3 -> LogUtils2.log(StringBuilder("setStatus STATE_INSTALLING pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            4 -> {
                LogUtils2.log(StringBuilder("setStatus STATE_INSTALL_DONE pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
                // Reads the state stored by the previous call for this package; it is still the
                // old value because the map is updated only after the when.
                val preTaskState = statusMap[taskInfo.pkgName]
            }

            5 -> LogUtils2.log(StringBuilder("setStatus STATE_WAIT pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            6 -> LogUtils2.log(StringBuilder("setStatus STATE_RESERVE pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            7 -> LogUtils2.log(StringBuilder("setStatus STATE_RESERVED pkgName:"), taskInfo.pkgName, "DetailGameAdDownloadButton")
            else -> {

            }
        }
        // Written after the when for every code, known or not, so the next call for this package
        // sees this state as the previous one.
        statusMap[taskInfo.pkgName] = taskInfo.taskState
    }

}
