/*
 * Binds one jump-ad page of the pictorial list and sets up how touches on it reach the ad. bind()
 * passes an A/B config map to the root ad view and starts the lock-screen view with a load start
 * time. It fills the logo/title row and lifts it above the navigation bar, then hands any express
 * ad to the root. The skip-area flag from the ad slot config decides whether the mask is shown and
 * whether the root takes clicks. Last, it installs touch listeners on the mask and the know-more
 * button.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.main.ui.view.ad.PictorialScreenLockAdRootView
import com.dorbebex.pictorial.main.ui.widget.AdLockScreenView
import com.dorbebex.pictorial.main.ui.widget.AdLogoTitleView
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

class JumpAdViewHolder(private val views: ItemPictorialAdJumpBinding) : RecyclerView.ViewHolder(views.root) {

    /**
     * Rebuilt on every bind, so a recycled holder never keeps the previous page's values; lateinit
     * means reading it before the first bind throws.
     */
    private lateinit var viewParams: LinkedHashMap<String, String>

    /** The page's root: the lock-screen ad view that opens the ad. */
    private val screenLockRoot: PictorialScreenLockAdRootView
        get() = views.root as PictorialScreenLockAdRootView

    /**
     * Read once per holder and added to the navigation bar height on each bind.
     */
    private val bottomMarginBase: Int by lazy {
        views.root.context.resources.getDimensionPixelSize(
            R.dimen.dp_24
        )
    }

    fun bind(itemInfo: PictorialGroupData, navigationBarHeight: Int, isScreenshotForOs: Boolean, setPictorialLoading: (loading: Boolean) -> Unit) {
        LogUtil.debug(TAG, "bind navigationBarHeight: $navigationBarHeight, isScreenshotForOs: $isScreenshotForOs")
        // Passed with the holder's itemViewType to the root view, which receives a fresh map on
        // every bind.
        viewParams = linkedMapOf(
            "3" to ConfigReader.getAbTestConfigValue("3")
        )
        screenLockRoot.setViewParams(itemViewType, viewParams)
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift in the
        // OS screenshot.
        val visibility = if (isScreenshotForOs) View.INVISIBLE else View.VISIBLE
        views.knowMoreView.visibility = visibility

        val adInfo = itemInfo.status
        val ad = adInfo?.expressAd
        val source = adInfo?.source ?: ""
        // Monotonic start time for the view-init block; wall-clock changes do not affect it.
        val startTime = SystemClock.elapsedRealtime()

        (views.lockScreenView as AdLockScreenView).initView(
            itemInfo,
            source,
            ScreenLockAdViewHolder.InitViewBlock(itemInfo, setPictorialLoading, adInfo, startTime)
        )

        // The label is shown only when the config value is exactly "1"; any other value or an
        // empty one hides it.
        val showOnAppLabel = ConfigReader.getAbTestConfigValue("3") == "1"
        (views.logoTitleView as AdLogoTitleView).bindAd(ad, showOnAppLabel)
        views.logoTitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, a 48 px navigation bar plus a dp_24 of 72 px gives a bottom margin of
            // 120 px.
            bottomMargin = navigationBarHeight + bottomMarginBase
        }

        if (ad is ScreenLockExpressAd) {
            LogUtil.debug(TAG, "bind adInfo is ScreenLockExpressAd")
            // ad was read from adInfo, so adInfo is non-null here and the !! cannot throw.
            screenLockRoot.setAd(ad, adInfo!!.adType)
        }

        // Falls back to 2 when there is no config for type 1 or its flag is null.
        val clickArea = AdSlotManager.getAdConfigByType(1)?.skipAdAreaFlag
            ?: 2

        LogUtil.debug(TAG, "bind clickArea: $clickArea")

        fun disableScreenLockRootIfNeeded() {
            if (clickArea == 3) {
                screenLockRoot.isEnabled = false
            }
        }

        // Area 1 and every value other than 3 show the mask and enable the root. Area 3 hides the
        // mask and disables the root, so only a know-more press, which re-enables it, can let a
        // click through.
        when (clickArea) {
            1 -> {
                views.maskView.visibility = View.VISIBLE
                screenLockRoot.isEnabled = true
            }
            3 -> {
                views.maskView.visibility = View.GONE
                disableScreenLockRootIfNeeded()
            }
            else -> {
                views.maskView.visibility = View.VISIBLE
                screenLockRoot.isEnabled = true
            }
        }

        // Set again on each bind, so a recycled holder always uses the current clickArea.
        views.maskView.setOnTouchListener(
            ClickMaskTouchListener(clickArea, views, 1)
        )

        views.knowMoreView.setOnTouchListener(
            KnowMoreTouchListener(clickArea, screenLockRoot)
        )
    }

    companion object {
        const val defaultType = 0
        private const val TAG = "JumpAdPictorialViewHolder"
    }
}

/**
 * The know-more button of a jump ad page: a press enables the page's root and makes the click that
 * follows a "view detail" click (source "0"); with skip area 3 the root is disabled again once
 * that click is handled. The touch is not consumed, so the root still gets the click.
 */
private class KnowMoreTouchListener(
    private val clickArea: Int,
    private val root: PictorialScreenLockAdRootView
) : View.OnTouchListener {
    /**
     * Acts only on ACTION_DOWN, so the root is enabled before the matching ACTION_UP turns into a
     * click.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            LogUtil.debug("JumpAdPictorialViewHolder", "bind click the view detail")
            root.isEnabled = true
            root.setClickSource("0") {
                if (clickArea == 3) {
                    root.isEnabled = false
                }
            }
        }
        return false
    }
}
