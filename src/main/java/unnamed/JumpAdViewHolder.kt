package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

/**
 * Binds an ad page: sets view params and visibility, installs click and touch handlers, then
 * chooses mask and root enablement from the skip-area flag.
 */
class JumpAdViewHolder(private val views: ItemPictorialAdJumpBinding) : RecyclerView.ViewHolder(views.root) {

    private lateinit var viewParams: LinkedHashMap<String, String>

    private val bottomMarginBase: Int by lazy {
        views.root.context.resources.getDimensionPixelSize(
            R.dimen.dp_24
        )
    }

    fun bind(itemInfo: PictorialGroupData, navigationBarHeight: Int, isScreenshotForOs: Boolean, setPictorialLoading: (loading: Boolean) -> Unit) {
        LogUtil.debug(TAG, "bind navigationBarHeight: $navigationBarHeight, isScreenshotForOs: $isScreenshotForOs")
        viewParams = linkedMapOf(
            "3" to ConfigReader.getAbTestConfigValue("3")
        )
        views.screenLockRoot.setViewParams(itemViewType, viewParams)
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift for OS
        // screenshots.
        val visibility = if (isScreenshotForOs) View.INVISIBLE else View.VISIBLE
        views.knowMoreView.visibility = visibility

        val adInfo = itemInfo.status
        val ad = adInfo?.expressAd
        val adLabel = adInfo?.label ?: ""
        // Taken once per bind so both handlers measure elapsed time from the same moment.
        val startTime = SystemClock.elapsedRealtime()

        views.lockScreenView.initView(
            itemInfo = itemInfo,
            adLabel = adLabel
        ) {
            clickListener = AdClickHandler(
                itemInfo = itemInfo,
                setPictorialLoading = setPictorialLoading,
                adInfo = adInfo,
                startTime = startTime
            )
            touchListener = AdTouchHandler(
                itemInfo = itemInfo,
                setPictorialLoading = setPictorialLoading,
                adInfo = adInfo,
                startTime = startTime
            )
        }

        val showOnAppLabel = ConfigReader.getAbTestConfigValue("3") == "1"
        views.logoTitleView.bindAd(ad, showOnAppLabel)
        views.logoTitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The logo sits 24dp above the navigation bar; with navigationBarHeight 48px and a
            // 72px base, the margin is 120px.
            bottomMargin = navigationBarHeight + bottomMarginBase
        }

        if (ad is ScreenLockExpressAd) {
            LogUtil.debug(TAG, "bind adInfo is ScreenLockExpressAd")
            // The smart cast on ad proves adInfo was non-null here, so the !! cannot throw.
            views.screenLockRoot.setAd(ad, adInfo!!.slotType)
        }

        // With no ad config or no flag, 2 is used, which falls to the else branch below.
        val clickArea = AdSlotManager.getAdConfigByType(1)?.skipAdAreaFlag
            ?: 2

        LogUtil.debug(TAG, "bind clickArea: $clickArea")

        fun disableScreenLockRootIfNeeded() {
            // This check only passes on the branch where clickArea is already 3, so there it
            // always disables the root.
            if (clickArea == 3) {
                views.screenLockRoot.isEnabled = false
            }
        }

        // Only 3 hides the mask and disables the root; 1 and every other value keep the mask shown
        // and the root enabled.
        when (clickArea) {
            1 -> {
                views.maskView.visibility = View.VISIBLE
                views.screenLockRoot.isEnabled = true
            }
            3 -> {
                views.maskView.visibility = View.GONE
                disableScreenLockRootIfNeeded()
            }
            else -> {
                views.maskView.visibility = View.VISIBLE
                views.screenLockRoot.isEnabled = true
            }
        }

        views.maskView.setOnTouchListener(
            ClickMaskTouchListener(
                clickArea = clickArea,
                views = views
            )
        )

        views.knowMoreView.setOnTouchListener(
            KnowMoreTouchListener(
                clickArea = clickArea,
                views = views
            )
        )
    }

    companion object {
        const val defaultType = 0
        private const val TAG = "JumpAdPictorialViewHolder"
    }
}
