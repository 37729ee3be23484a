package unnamed

import com.dorbebex.pictorial.biz.widgets.AdPendingStore
import com.dorbebex.pictorial.biz.widgets.FloatingWindow
import com.dorbebex.pictorial.entities.GameInfoVo
import com.hihonor.adsdk.base.api.BaseAd

/**
 * What an activity that shows ads offers the ad views in it: the floating ad window, the popup and
 * dialog that hold an ad to open later (when the device is locked), and the ad widget. A host
 * shows only what it overrides; the rest shows nothing.
 */
interface ActivityCallback {
    fun clearFloatWindow() {
    }

    fun showAdPopup(
        ad: BaseAd?,
        size: Int,
        isOpenLater: Boolean,
        gameInfoVo: GameInfoVo?,
        adSource: String,
        index: Int?,
        showPopup: () -> Unit,
        reportPopupClose: () -> Unit,
    ) {
    }

    fun showFloatWindow(
        ad: BaseAd?,
        index: Int,
        isInsert: Boolean = false,
        showButtonText: String? = null,
        gameInfoVo: GameInfoVo? = null,
        bannerIndex: Int? = null,
    ) {
    }

    /**
     * The dialog's "later": parks the ad for the unlock, whose broadcast (AdPendingBroadcastReceiver)
     * posts its notification (AdForegroundService), which opens it in the floating window.
     */
    fun showPendingAd(ad: BaseAd, index: Int) {
        FloatingWindow.pendingAd = ad
        FloatingWindow.position = index
        AdPendingStore.unlockedEnabled = true
    }

    fun showAdDialog(
        ad: BaseAd?,
        position: Int,
        force: Boolean = false,
        gameVo: GameInfoVo? = null,
        adSource: String = "",
        channelType: Int? = null,
        onOpen: () -> Unit = {},
        onLater: () -> Unit = {},
    ) {
    }

    fun showAdWidget(
        ad: BaseAd?,
        position: Int,
        identify: Boolean,
        adSource: String?,
        gameVo: GameInfoVo?,
        channelType: Int?,
    ) {
    }
}
