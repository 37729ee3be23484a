/*
 * Binds one lock-screen ad page in a RecyclerView. Each bind call rebuilds the A/B-test parameter
 * map and hands it to the root view. It toggles the label and download button for screenshots,
 * feeds the item to the image, info and title views, and lifts the button above the system bar.
 * Only a ScreenLockExpressAd is attached to the root view and the download button. The skip-area
 * flag from the ad slot config then decides whether the click area shows and the root view is
 * enabled.
 */
package unnamed

import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.AdConfig
import java.util.LinkedHashMap

class AdJumpPictorial3ViewHolder(val binding: JumpAdPictorial3Binding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved to pixels once per holder, on first use in bind, and reused on every later bind.
     */
    val dimenDp24 by lazy {
        binding.root.context.resources.getDimensionPixelSize(R.dimen.dp_24)
    }

    /**
     * Null until the first bind, then replaced with a new map on every bind. The same object is
     * shared by the root view and the download button.
     */
    var viewParams: LinkedHashMap<String, String>? = null

    fun bind(
        itemInfo: PictorialGroupData,
        getBarHeight: Int,
        isScreenShot: Boolean,
        setPictorialLoading: (Boolean) -> Unit
    ) {
        // A single entry whose key is the same config name that later chooses the download button
        // text.
        viewParams = linkedMapOf(
            Pair("4", ConfigReader.getAbTestConfigValue("4"))
        )
        LogUtil.d(
            TAG,
            "bind barHeight: $getBarHeight, isScreenshotForOs: $isScreenShot"
        )

        binding.adRootView.setViewParams(itemViewType, viewParams)
        // isInvisible keeps the views' layout space, so a screenshot has the same layout as the
        // live page.
        if (isScreenShot) {
            binding.adLabelView.isInvisible = true
            binding.downloadButton.isInvisible = true
        } else {
            binding.adLabelView.isVisible = true
            binding.downloadButton.isVisible = true
        }

        val adInfoOuterClass = itemInfo.status
        val adInfo: BaseExpressAd? = adInfoOuterClass?.ad
        val loadingStart = SystemClock.elapsedRealtime()
        // An empty string when the status or its source is null.
        val source = adInfoOuterClass?.source ?: ""
        binding.adImageView.initView(
            itemInfo,
            source,
            ScreenLockAdViewHolder.InitViewBlock(itemInfo, setPictorialLoading, adInfoOuterClass, loadingStart))
        binding.adInfoView.bindAd(adInfo)
        // An empty string when there is no ad or the ad has no title. The same holds for brand
        // below.
        val title = adInfo?.let { ad ->
            return@let ad.title ?: ""
        } ?: ""
        val brand = adInfo?.let { ad ->
            return@let ad.brand ?: ""
        } ?: ""
        // Hidden when the title would only repeat the brand. For example, title "X" with brand "X"
        // hides the title, while title "X" with brand "Y" shows it.
        if (title.isEmpty() || title == brand) {
            binding.titleContainer.isGone = true
        } else {
            binding.titleView.text = title
            binding.titleContainer.isVisible = true
        }

        binding.downloadButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, if dp_24 resolves to 72 px and the bar height is 120, the bottom margin
            // is 192 px.
            bottomMargin = dimenDp24 + getBarHeight
        }
        if (adInfo is ScreenLockExpressAd) {
            LogUtil.d(TAG, "bind adInfo is ScreenLockExpressAd")
            // adInfo was read from adInfoOuterClass, so the non-null assertion holds whenever this
            // branch runs.
            binding.adRootView.setAd(adInfo, adInfoOuterClass!!.adType)
            binding.downloadButton.setAdInfo(adInfoOuterClass.adType, adInfo, 0)
            // The config is read again here rather than taken from viewParams. Only the value "1"
            // selects the first string.
            if (ConfigReader.getAbTestConfigValue("4") == "1") {
                binding.downloadButton.text = binding.root.context.getString(R.string.hn_pictorial_ad_open)
            } else {
                binding.downloadButton.text = binding.root.context.getString(R.string.ads_download_button_open)
            }
            binding.downloadButton.stateCode = itemViewType
            binding.downloadButton.extraParams = viewParams
        }

        // 跳过广告区域标记：3 隐藏点击区域并禁用广告视图，其余显示点击区域并启用
        val adDetailEntity: AdConfig? = AdSlotManager.getAdConfigByType(1)
        // A missing config or flag becomes 2, which falls to the else branch and behaves like 1.
        val clickArea = adDetailEntity?.skipAdAreaFlag ?: 2
        LogUtil.d(TAG, "bind clickArea: $clickArea")
        when (clickArea) {
            1 -> {
                binding.clickAreaView.isVisible = true
                binding.adRootView.isEnabled = true
            }

            3 -> {
                binding.clickAreaView.isGone = true
                binding.adRootView.isEnabled = false
            }

            else -> {
                binding.clickAreaView.isVisible = true
                binding.adRootView.isEnabled = true
            }
        }

        // Installed even when the click area is gone, and it receives the resolved flag.
        binding.clickAreaView.setOnTouchListener(AdTouchListener(clickArea, binding))
    }

    companion object {
        private const val TAG = "JumpAdPictorial3ViewHolder"
        const val DEFAULT_VALUE = 0
    }
}
