/*
 * Binds a reserve-ad list item. It lays out the item, passes the ad from the item's status to the
 * ad binder, handler and privacy views, and shows the title only when it adds something. For
 * screen-lock ads it also configures the root view and download button. A click-area flag from the
 * slot config then decides whether the touch overlay is shown and the root view is enabled.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

class ReserveAdViewHolder(private val binding: ReserveAdBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved once per holder and added to the navigation bar height for the bottom margin.
     */
    private val navigationHeight: Int by lazy { itemView.context.resources.getDimensionPixelSize(R.dimen.dp_24) }

    fun bind(
        itemInfo: PictorialGroupData,
        navigationBarHeight: Int,
        isScreenshotForOs: Boolean,
        setPictorialLoading: (Boolean) -> Unit,
    ) {
        LogUtil.info(
            "DownloadReserveAdViewHolder",
            "bind navigationBarHeight: $navigationBarHeight, isScreenshotForOs: $isScreenshotForOs"
        )

        // Apply view params for this item type
        binding.rootView.setViewParams(itemViewType)

        // Update visibility for download button in screenshot mode
        val downloadButtonVisibility = if (isScreenshotForOs) View.INVISIBLE else View.VISIBLE
        // INVISIBLE keeps the button's space, so the layout does not shift in screenshot mode.
        binding.downloadButton.visibility = downloadButtonVisibility

        val adData = itemInfo.status

        // Get ad details
        val baseExpressAd: BaseExpressAd? = adData?.ad

        // Bind AdBinder
        val startTime = SystemClock.elapsedRealtime()
        // startTime is taken just before bindAd and passed to InitViewBlock along with the item,
        // loading callback and ad data.
        binding.adBinder.bindAd(baseExpressAd)

        // A missing status or source gives an empty source string.
        val adSource: String = adData?.source.orEmpty()

        // Bind AdHandler
        binding.adHandler.initView(itemInfo, adSource, ScreenLockAdViewHolder.InitViewBlock(itemInfo, setPictorialLoading, adData, startTime))

        // Bind privacy statement view
        binding.privacyView.bindAdInfo(baseExpressAd, false)

        val title: String = baseExpressAd?.title.orEmpty()
        val advertiser: String = baseExpressAd?.brand.orEmpty()

        // Update ad title
        if (title.isEmpty() || title == advertiser) {
            binding.titleView.run {
                visibility = View.GONE
            }
        } else {
            binding.titleView.run {
                text = title
                visibility = View.VISIBLE
            }
        }

        // Update bottom view margin with the navigation bar height
        binding.bottomView.run {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            // For example, if dp_24 resolves to 72 px and the bar height is 96, the margin is 168
            // px.
            layoutParams.bottomMargin = navigationHeight + navigationBarHeight
            // Assigning layoutParams again is what makes the new margin take effect.
            this.layoutParams = layoutParams
        }

        // Bind screen lock ad
        if (baseExpressAd is ScreenLockExpressAd) {
            // baseExpressAd came from adData?.ad, so adData is non-null inside this branch.
            val adType = adData!!.adType
            LogUtil.info("DownloadReserveAdViewHolder", "bind ad info is ScreenLockExpressAd, adType: adType")
            binding.rootView.setAd(baseExpressAd, adType)

            binding.downloadButton.apply {
                setAdInfo(adType, baseExpressAd, 1)
                // The button gets this holder's view type as its state code.
                stateCode = itemViewType
                extraParams = null
            }
        }

        // Determine click area and apply click dispatching
        val skipAdAreaFlag = AdSlotManager.getAdConfigByType(2)?.skipAdAreaFlag ?: 2
        LogUtil.info("DownloadReserveAdViewHolder", "bind clickArea: $skipAdAreaFlag")
        // Only 3 hides the overlay and disables the root view. The value 1, the default 2 and any
        // other value all show the overlay and enable the root.
        when (skipAdAreaFlag) {
            1 -> {
                binding.touchView.visibility = View.VISIBLE
                binding.rootView.isEnabled = true
            }
            3 -> {
                binding.touchView.visibility = View.GONE
                binding.rootView.isEnabled = false
            }
            else -> {
                binding.touchView.visibility = View.VISIBLE
                binding.rootView.isEnabled = true
            }
        }
        // The listener is attached even when the overlay is GONE, and it gets the flag and the
        // binding.
        binding.touchView.setOnTouchListener(MaskTouchListener(skipAdAreaFlag, binding))
    }
}
