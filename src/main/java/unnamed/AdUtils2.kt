package unnamed

import android.view.View
import org.json.JSONObject
import android.view.ViewGroup
import com.hihonor.adsdk.base.AdSlotUnit
import com.hihonor.adsdk.base.api.BaseAd
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton

/**
 * Ad checks shared by the ad views: whether an ad is still usable, and whether the app market
 * handles it (an app-download ad installed through the market, promotionPurpose 0 and
 * installPkgType 0), which can open over the lock screen without an unlock.
 */
object AdUtils2 {
    /**
     * The columns of the lock screen's cursors (LockScreenCarouselProvider), in the order in which
     * the row builders fill them (BaseGroupInfo/FirstPictorialInfo/BrightData.convertToCursor,
     * PictorialGroupData.toTrackingArray); a column that every builder leaves null is reserved.
     */
    @JvmField
    val columns = arrayOf(
        "prefix", "channel_id", "show_count", "picture_title", "group_title", "reserved_5", "reserved_6",
        "reserved_7", "reserved_8", "reserved_9", "group_id", "is_custom", "reserved_12", "is_locked",
        "channel_name", "reserved_15", "reserved_16", "reserved_17", "reserved_18", "picture_url",
        "reserved_20", "reserved_21", "is_collected", "reserved_23", "track_info", "is_jump_enabled", "follow_id"
    )

    /** Start of the current app session; 0 when no activity is running. */
    @JvmField
    var sessionStartTime: Long = 0

    @JvmStatic
    fun isAppMarketAd(ad: Any?): Boolean =
        ad is BaseAd && ad.promotionPurpose == 0 && ad.installPkgType == 0

    @JvmStatic
    fun isSelfDownload(ad: Any?): Boolean = isAppMarketAd(ad)

    @JvmStatic
    fun canOpenOnLockScreen(ad: Any?): Boolean = isAppMarketAd(ad)

    @JvmStatic
    fun opensOnLockScreen(ad: Any?): Boolean = isAppMarketAd(ad)

    @JvmStatic
    fun needsUnlockToShow(ad: Any?): Boolean = !isAppMarketAd(ad)

    @JvmStatic
    fun requiresUnlock(ad: Any?): Boolean = !isAppMarketAd(ad)

    /** An ad that is missing, released or past its expiry time. */
    @JvmStatic
    fun isInvalid(ad: Any?): Boolean = ad !is BaseAd || ad.isAdInvalid

    @JvmStatic
    fun isAdExpired(ad: Any?): Boolean = isInvalid(ad)

    @JvmStatic
    fun shouldRemove(ad: Any?): Boolean = isInvalid(ad)

    /**
     * One ad of the detail text ad's slot (ad type 10) for the index-th configured pre-request,
     * ranked by that index in a request of several.
     */
    @JvmStatic
    fun getSingleDetailAdParam(index: Int): AdSlotUnit? =
        AdSlotUnit(AdManager.detailSlotId, 1).setPriority(index)

    /** The download button of an ad view: the first AdDownloadButton in its view tree, or null. */
    @JvmStatic
    fun findDownloadButton(view: View?): AdDownloadButton? {
        if (view is AdDownloadButton) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findDownloadButton(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}

/** The tracking column of a lock-screen row: the group, its picture and whether it is the splash's. */
fun generateTrackInfoJson(groupId: String, imageId: String, isSplash: Boolean): String =
    JSONObject().put("groupId", groupId).put("imageId", imageId).put("isSplash", isSplash).toString()
