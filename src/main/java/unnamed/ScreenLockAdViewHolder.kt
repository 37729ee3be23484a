/*
 * Binds one lockscreen ad page in a RecyclerView from the item's ad data and the type-1 ad slot
 * config: title, up-slide guide, bottom spacing, express ad binding and click area. InitViewBlock
 * is a function object handed to the loader, which wires image loading state and error reporting.
 * The up-slide decision advances a counter in UpSlideGuideState that is shared across holders and
 * caches the result on the item's ad data, so rebinding an item repeats its earlier answer.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager

class ScreenLockAdViewHolder(val binding: ScreenLockBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflated from upSlideStub the first time a bind needs the guide, then reused by later binds
     * of this holder.
     */
    var upSlideGuideView: View? = null
    /**
     * Resolved once per holder on first access, as pixels for the current display density.
     */
    val bottomMargin by lazy {
        itemView.context.resources.getDimensionPixelSize(R.dimen.dp_24)
    }
    /**
     * Callback that the loader runs with its ViewCallbacks, so image loading state reaches the
     * caller and image failures are reported for ad items.
     */
    class InitViewBlock(
        val item: PictorialGroupData,
        val setPictorialLoading: (Boolean) -> Unit,
        val adData: AdData?,
        val startTime: Long
    ) : Function1<ViewCallbacks, Unit> {
        /**
         * Errors are reported only when ad data exists. Request time is the milliseconds since
         * bind captured startTime, and a missing or non-numeric work type becomes 0.
         */
        override fun invoke(w: ViewCallbacks) {
            /**
             * 图片Loading状态回调
             */
            w.onLoading = { setPictorialLoading.invoke(it) }
            /**
             * 图片错误时回调
             */
            w.onError = { errorCode ->
                adData?.let {
                    // create errorReport
                    ErrorReportBuilder()
                        .setSlotId(it.adId)
                        .setAdStyle(1)
                        .setErrorCode(AdConstants2.AD_LOAD_IMAGE_ERROR_CODE)
                        .setRequestTime(SystemClock.elapsedRealtime() - startTime)
                        .setErrorMsg("load ad pictorial error:${errorCode}")
                        .setResId(item.id)
                        .setGroupType(item.pictorialGroupType.toString())
                        .setWorkType(item.originWorkType?.toIntOrNull() ?: 0)
                        .setAdFrom(item.screenAdStatus ?: PictorialScreenAdStatus.NO)
                        .setScreenPage(item.screenPage ?: 0)
                        .build().report()
                }
            }
        }
    }

    companion object {
        const val DEFAULT = 0
    }
    /**
     * 点击区域为不可点击时禁用根视图
     */
    class DisableClickBlock(
        val clickAreaFlag: Int,
        val binding: ScreenLockBinding
    ) : Function0<Unit> {
        override fun invoke() {
            // 3 is the flag value that bind also treats as a non-clickable ad area.
            if (clickAreaFlag == 3) {
                binding.rootView.isEnabled = false
            }
        }
    }
    fun bind(
        itemInfo: PictorialGroupData,
        barHeight: Int,
        isScreenshotForOs: Boolean,
        setPictorialLoading: (Boolean) -> Unit
    ) {
        Logger2.d(
            "DeepLinkAdPictorialViewHolder",
            "bind barHeight: $barHeight, isScreenshotForOs: $isScreenshotForOs"
        )
        binding.run {
            rootView.setViewParams(itemViewType)
            val adData = itemInfo.status
            val adInfo = adData?.ad
            // Taken before the loader starts so that error reports measure time from binding.
            val startTime = SystemClock.elapsedRealtime()
            adHelper.bindAd(adInfo)

            // A missing ad id is passed as an empty string.
            loader.initView(itemInfo, adData?.adId.orEmpty(), InitViewBlock(itemInfo, setPictorialLoading, adData, startTime))
            val title = adInfo?.title.orEmpty()
            val adBrand = adInfo?.brand.orEmpty()
            // 标题为空或与品牌名相同时隐藏
            if (title.isEmpty() || title == adBrand) {
                adTitle.isGone = true
                icLogoWallPaper.isGone = true
            } else {
                adTitle.text = title
                adTitle.isVisible = true
                icLogoWallPaper.isVisible = true
            }
            LayoutDirectionUtils.updateDirection(itemView.context, adLabel)

            // 是否需要显示向上滑动
            val isUpGlide = if (isScreenshotForOs) {
                false
            } else {
                val promotionPurpose = itemInfo.status?.ad?.promotionPurpose
                if (promotionPurpose == 2 || promotionPurpose == 103) {
                    val config = AdSlotManager.getAdConfigByType(1)
                    if (config != null && config.upSlideGuideAdFlag == 1) {
                        val cachedAdData = itemInfo.status
                        // A cached decision wins without touching the counter, so scrolling back
                        // to an ad keeps its earlier result.
                        if (cachedAdData?.showUpSlideGuide != null) {
                            cachedAdData.showUpSlideGuide == true
                        } else {
                            // 按首次位置和间隔决定本条广告是否显示上滑引导
                            UpSlideGuideState.adIndex++
                            if (config.upSlideGuideAdInterval >= 0) {
                                // Example: a first position of 1 and an interval of 2 give true
                                // for adIndex 1, 4 and 7, since (adIndex - 1) % 3 must be 0.
                                itemInfo.status?.showUpSlideGuide =
                                    (UpSlideGuideState.adIndex - config.upSlideGuideAdFirstPos) %
                                        (config.upSlideGuideAdInterval + 1) == 0
                                itemInfo.status?.showUpSlideGuide == true
                            } else {
                                // A negative interval turns the guide off, though the counter has
                                // already advanced.
                                false
                            }
                        }
                    } else {
                        // The counter advances even when the guide flag is off, so later positions
                        // still count this ad.
                        UpSlideGuideState.adIndex++
                        false
                    }
                } else {
                    false
                }
            }
            if (isUpGlide) {
                Logger2.d("DeepLinkAdPictorialViewHolder", "bind adInfo isUpGlide is true")
                // A ViewStub can be inflated only once, so the result is kept and reused.
                if (null == upSlideGuideView) {
                    upSlideGuideView = upSlideStub.inflate()
                }
                // Posted so the direction update runs after the current main-thread work.
                upSlideGuideView?.post {
                    LayoutDirectionUtils.updateViewDirection(upSlideGuideView)
                }
            } else {
                Logger2.d("DeepLinkAdPictorialViewHolder", "bind adInfo isUpGlide is false")
                binding.upSlideStub.isGone = true
            }
            // 底部间距：固定间距加上导航栏高度
            llAdBottomView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The label is needed because MarginLayoutParams has its own bottomMargin.
                this.bottomMargin = this@ScreenLockAdViewHolder.bottomMargin + barHeight
            }

            // adData is non-null here because adInfo was read from it.
            if (adInfo is ScreenLockExpressAd) {
                Logger2.d(
                    "DeepLinkAdPictorialViewHolder",
                    "bind adInfo is ScreenLockExpressAd"
                )
                // 绑定广告
                rootView.setAd(adInfo, adData!!.adType)
            }

            // 广告点击区域
            val adSwAreaClick = AdSlotManager.getAdConfigByType(1)?.skipAdAreaFlag
                ?: 2
            LogHelper.logValue(adSwAreaClick, "bind clickArea: ", "DeepLinkAdPictorialViewHolder")
            // A missing config or flag counts as 2, which behaves like 1: the mask is shown and
            // the root is clickable.
            when (adSwAreaClick) {
                3 -> {
                    // 3 hides the mask and disables the root, as DisableClickBlock does.
                    touchMask.isGone = true
                    rootView.isEnabled = false
                }
                1 -> {
                    touchMask.isVisible = true
                    rootView.isEnabled = true
                }
                else -> {
                    touchMask.isVisible = true
                    rootView.isEnabled = true
                }
            }
            // Both listeners get the flag and the binding, so touch handling can follow the chosen
            // click area.
            touchMask.setOnTouchListener(MaskTouchListener(adSwAreaClick, this))

            adLabel.setOnTouchListener(AdTouchListener(adSwAreaClick, this))
        }
    }
}
