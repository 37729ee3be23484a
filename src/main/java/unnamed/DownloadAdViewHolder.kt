/*
 * Binds one download-ad item in a RecyclerView. bind() first reads two A/B config values into a
 * params map and hands it to the root view and both download buttons. It then fills the content,
 * logo, privacy and title views from the item's express ad, and picks a download button only for a
 * ScreenLockExpressAd. Last, the slot's click area sets the mask's visibility, whether the root
 * view is enabled, and the mask's touch listener. A recycled holder is rebound, so each branch
 * sets every affected view's visibility explicitly.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.biz.widgets.AdDownloadButton
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

class DownloadAdViewHolder public constructor(
    val binding: DownloadAdItemBinding,
    private val isDownloadAd: Boolean,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Rebuilt on every bind; the same map instance goes to the root view and both buttons, so all
     * three see identical A/B values.
     */
    private var viewParams: LinkedHashMap<String, String>? = null

    /**
     * Pixel size of dp_24, resolved once per holder on first use and added to barHeight for the
     * privacy view's bottom margin.
     */
    private val barHeightDimen by lazy {
        val context = binding.root.context
        context.resources.getDimensionPixelSize(R.dimen.dp_24)
    }

    fun bind(
        itemInfo: PictorialGroupData,
        barHeight: Int,
        isScreenshotForOs: Boolean,
        setPictorialLoading: (Boolean) -> Unit,
    ) {
        val params = LinkedHashMap<String, String>()
        params["5"] = ConfigReader.getAbTestConfigValue("5")
        params["6"] = ConfigReader.getAbTestConfigValue("6")
        viewParams = params

        Logger2.d(
            TAG,
            "bind, isDownLoadAd: $isDownloadAd barHeight: $barHeight, isScreenshotForOs: $isScreenshotForOs",
        )
        binding.adRootView.setViewParams(getItemViewType(), viewParams)
        binding.screenshotHiddenView.visibility = if (isScreenshotForOs) View.INVISIBLE else View.VISIBLE
        binding.downloadButton.stateCode = getItemViewType()
        binding.downloadButton.extraParams = viewParams

        binding.newDownloadButton.stateCode = getItemViewType()
        binding.newDownloadButton.extraParams = viewParams

        // Both may be null; the content view is then still initialised, with an empty slot id.
        val adInfo = itemInfo.status
        val  adBase = adInfo?.expressAd
        val startTime = SystemClock.elapsedRealtime()
        val slotId = adInfo?.adId ?: ""
        binding.adContentView.initView(itemInfo, slotId, ScreenLockAdViewHolder.InitViewBlock(itemInfo, setPictorialLoading, adInfo, startTime))

        // Value "1" shows the app-name logo row with its divider and hides the title logo; any
        // other value does the reverse.
        val isLandscapeOpenMode = ConfigReader.getAbTestConfigValue("5") == "1"
        if (isLandscapeOpenMode) {
            binding.adLogoAppNameView.bindAd(adBase)
            binding.adLogoTitleView.visibility = View.GONE
            binding.appNameDividerView.visibility = View.VISIBLE
            binding.adLogoAppNameView.visibility = View.VISIBLE

        } else {
            binding.adLogoTitleView.bindAd(adBase, false)
            binding.appNameDividerView.visibility = View.GONE
            binding.adLogoTitleView.visibility = View.VISIBLE
            binding.adLogoAppNameView.visibility = View.GONE

        }

        binding.privacyStatementView.bindAdInfo(adBase, true)
        with(binding.privacyStatementView) {
            val marginParams = binding.privacyStatementView.layoutParams as ViewGroup.MarginLayoutParams
            // For example, barHeightDimen 72 px plus barHeight 120 px gives a 192 px bottom
            // margin.
            marginParams.bottomMargin = barHeightDimen + barHeight
            binding.privacyStatementView.layoutParams = marginParams
        }

        val title = adBase?.title ?: ""
        val brand = adBase?.brand ?: ""
        binding.adTitleView.apply {
            // Hidden when the title is empty or equals the brand, e.g. title "Acme" with brand
            // "Acme".
            if (title.isEmpty() || title == brand) {
                visibility = View.GONE
            } else {
                text = title
                visibility = View.VISIBLE
            }
        }

        if (adBase is ScreenLockExpressAd) {
            // The !! holds here: adBase comes from adInfo?.expressAd, so it can only be a
            // ScreenLockExpressAd when adInfo is non-null.
            val adType = adInfo!!.adType
            val isNewVersion = ConfigReader.getAbTestConfigValue("6") == "1"
            // Both buttons are hidden first, then the unused one is cleared and only the chosen
            // one is made visible, so a recycled holder never shows both.
            binding.newDownloadButton.visibility = View.GONE
            binding.downloadButton.visibility = View.GONE
            val screenLockOldAdView: AdDownloadButton
            if (isNewVersion) {
                binding.downloadButton.clear()
                screenLockOldAdView = binding.newDownloadButton
            } else {
                binding.newDownloadButton.clear()
                screenLockOldAdView = binding.downloadButton
            }
            screenLockOldAdView.visibility = View.VISIBLE
            binding.adRootView.setAd(adBase, adType)
            screenLockOldAdView.setAdInfo(
                adType,
                adBase,
                0
            )
            Logger2.d(
                TAG,
                "bind adInfo is ScreenLockExpressAd, adType: $adType,promotionPurpose:${adBase.promotionPurpose},isNewVersion:$isNewVersion,brand:${adBase.brand}",
            )

        }

        // Area of the ad that reacts to clicks, taken from the slot config
        var clickArea =
            AdSlotManager.getAdConfigByType(2)?.skipAdAreaFlag
                ?: 2
        Logger2.d(TAG, "bind clickArea: $clickArea")

        // Falls back to 2 when there is no slot config or flag. Value 1 and every value except 3
        // show the mask and enable the root view; 3 hides the mask and disables the root view.
        when (clickArea) {
            1 -> {
                binding.clickMaskView.visibility = View.VISIBLE
                binding.adRootView.isEnabled = true
            }
            3 -> {
                binding.clickMaskView.visibility = View.GONE
                binding.adRootView.isEnabled = false
            }
            else -> {
                binding.clickMaskView.visibility = View.VISIBLE
                binding.adRootView.isEnabled = true
            }
        }
        // Attached even when the mask is hidden for value 3.
        binding.clickMaskView.setOnTouchListener(ClickMaskTouchListener(clickArea, binding, 0))
    }

    companion object {
        private const val TAG = "DownloadAdPictorialViewHolder"
    }
}
