/*
 * Shows one picture-text express ad as a bar with an app icon, a brand name, either an app name or
 * a privacy row, a download button and an ad label, and routes clicks on it through keyguard
 * unlock or an open-now/open-later dialog. initAdBarView binds the ad data, resets
 * cachedButtonWidth and reads the open-later setting into openLaterEnabled, so it must run before
 * any click or measure pass relies on them. Each onMeasure compares the download button's width
 * with cachedButtonWidth and, on a change, recomputes the brand view width through refreshLayout
 * and adjustBrandWidth. handleClick reads the button state, the bound ad and the keyguard state to
 * decide between the base click, a keyguard dismissal request or the activity's ad dialog.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.dorbebex.pictorial.datamanager.network.entities.DetailTextAdInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.Locale

import unnamed.ActivityCallback
import unnamed.ActivityUtil
import unnamed.AdManager
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.AppMarketLockScreenChecker
import com.hihonor.adsdk.base.widget.base.BaseAdView
import unnamed.DebugLogger
import unnamed.DetailAd10Binding
import unnamed.DispatchClickListener
import unnamed.ImageLoader
import unnamed.LogUtils
import unnamed.ViewVisibility

/**
 * Ad bar view bound to a PictureTextExpressAdImpl; adType is 10 both after construction and after
 * each initAdBarView call.
 */
@NBSInstrumented
class DetailAd10BarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseAdView<PictureTextExpressAdImpl>(context, attrs, 0) {
    /**
     * Optional hook run after the base class handles an impression.
     */
    var onImpression: (() -> Unit)? = null
    /**
     * Set by initAdBarView and used only by handleAdClick for the close click.
     */
    var clickListener: DispatchClickListener? = null
    /**
     * Last measured download-button width; onMeasure recomputes the brand width only when the
     * measured width differs from this value.
     */
    private var cachedButtonWidth: Int = 0

    private val horizontalPadding: Int =
        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.dp_20)
    /**
     * True unless the slot config sets a flag other than 1; it sets supportPending on the download
     * button and enables the dialog path in handleClick.
     */
    private var openLaterEnabled: Boolean = true
    private val binding: DetailAd10Binding
    private var adType: Int

    /**
     * The layout is inflated without attaching, then added by hand, so binding wraps exactly the
     * inflated root view.
     */
    init {
        val view = LayoutInflater.from(context)
            .inflate(com.hihonor.magazine.R.layout.detail_ad_bar_view, this as ViewGroup, false)
        addView(view)
        binding = DetailAd10Binding.bind(view)
        adType = 10
    }

    /**
     * Ads of any other implementation are ignored; requestLayout schedules the onMeasure pass that
     * settles the brand width.
     */
    private fun setAd(baseExpressAd: PictureTextExpressAd) {
        (baseExpressAd as? PictureTextExpressAdImpl)?.let {
            bindAd(it)
            requestLayout()
        }
    }

    /**
     * 直出广告条的初始化
     *
     * @param baseExpressAd 直出广告
     * @param views 未使用
     * @param onClickListener 点击监听
     */
    fun initAdBarView(
        baseExpressAd: BaseExpressAd?,
        views: Int?,
        onClickListener: View.OnClickListener?
    ) {
        adType = 10
        // Callers must pass a DispatchClickListener or null; any other listener type makes this
        // cast throw.
        clickListener = onClickListener as DispatchClickListener?
        LogUtils.logWithTitle(
            StringBuilder("initView adId: ").append(baseExpressAd?.adId).append(", adType: ").append(adType)
                .append(",  ").append(baseExpressAd?.brand).append(' '),
            baseExpressAd?.title,
            TAG
        )
        with(binding) {
            ImageLoader.loadApkIcon(logoView, baseExpressAd?.logo)
            val brand = baseExpressAd?.brand ?: ""
            introView.text = brand
            val appName = baseExpressAd?.title ?: ""
            appNameView.text = appName
            // No button width is known yet, so the detail-text estimate in adjustBrandWidth is
            // used until onMeasure supplies a real width.
            adjustBrandWidth(brand, null)
            // Reset so the next measure pass with a non-zero button width counts as a change and
            // recomputes the layout.
            cachedButtonWidth = 0
            (baseExpressAd as? PictureTextExpressAd)?.let {
                setAd(it)
                downloadButton.setAdInfo(adType, it, 2)
                ViewVisibility.applyHorizontalPadding(horizontalPadding, downloadButton)
            }
            // promotionPurpose 0 or 4 swaps the app name for the privacy row; handleClick treats
            // the same two values as isFesAd. A null ad takes the else branch.
            if (baseExpressAd?.promotionPurpose == 0 || baseExpressAd?.promotionPurpose == 4) {
                appNameView.visibility = View.GONE
                privacyView.visibility = View.VISIBLE
                privacyView.bindAdInfo(baseExpressAd, false)
                // Returns the privacy row to its origin so a rebind does not keep an earlier
                // scroll offset.
                privacyView.scrollTo(0, 0)
            } else {
                if (appNameView.text.isBlank()) {
                    appNameView.visibility = View.GONE
                } else {
                    appNameView.visibility = View.VISIBLE
                }
                privacyView.visibility = View.GONE
            }
            // This wrapper is the close ("uninterested") control, not the ad click; it goes
            // through handleAdClick.
            valueWrapper.setOnClickListener { handleAdClick(this@DetailAd10BarView, baseExpressAd, it) }
            valueImageView.visibility = View.GONE
            adLabelView.visibility = View.VISIBLE

            // 未配置时默认支持稍后打开
            val detailTextAdInfo: DetailTextAdInfo? = AdSlotManager.getDetailTextAdInfo()
            val openLaterFlag = detailTextAdInfo?.openLaterAdFlag
            // Example: no config or a null flag gives true, flag 1 gives true, and flag 0 gives
            // false.
            openLaterEnabled = openLaterFlag == null || openLaterFlag == 1
            AdUtils2.findDownloadButton(this@DetailAd10BarView)?.supportPending = openLaterEnabled
        }
    }

    /**
     * Recomputes the brand width from the bound ad's brand and the cached button width; does
     * nothing before an ad is bound.
     */
    fun refreshLayout() {
        if (ad != null) {
            val title = ad?.brand ?: ""
            adjustBrandWidth(title, cachedButtonWidth)
        }
    }

    override fun handleClick() {
        val context = context
        val activity = ActivityUtil.findActivity(context)
        // Same promotionPurpose test as the privacy-row branch in initAdBarView.
        val isFesAd =
            (mAd as PictureTextExpressAdImpl?)?.promotionPurpose == 0
                    || (mAd as PictureTextExpressAdImpl?)?.promotionPurpose == 4
        // State is null when no download button is found; only state 4 sends an isFesAd ad to the
        // downloaded branch.
        val curState = AdUtils2.findDownloadButton(this)?.state
        DebugLogger.d(TAG, "handle click : $curState")
        // Reported with source "0" before any check, so the click is counted even when the
        // activity is missing or finishing.
        AdReporter.reportAdClick(adType, mAd, "0", curState)
        // Without a live activity nothing happens after the report.
        if (activity != null && !activity.isFinishing) {
            if (isFesAd && (curState == null || curState != 4)) {
                DebugLogger.d(TAG, "not downloaded")
                // Unlock is needed when the ad requires it or when details may not show over the
                // lock screen; otherwise the base click runs right away.
                if (AdUtils2.needsUnlockToShow(mAd) || !AppMarketLockScreenChecker.isDetailShowOnLock()) {
                    DebugLogger.d(TAG, "no direct show on lockscreen, request keyGuard Unlock")
                    val ad = mAd
                    val adType = adType
                    val keyguardManager =
                        activity.getSystemService("keyguard") as KeyguardManager
                    if (keyguardManager.isKeyguardLocked) {
                        AdReporter.reportKeyguardUnlockRequest(adType, ad, "0")
                        DebugLogger.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        // The listener continues the base click only on a successful dismissal.
                        keyguardManager.requestDismissKeyguard(
                            activity,
                            KeyguardDismissListener(ad, adType, activity)
                        )
                    } else {
                        super.handleClick()
                    }
                } else {
                    DebugLogger.d(TAG, "direct show on lockscreen")
                    super.handleClick()
                }
            } else {
                // 已下载等情况，继续原有逻辑
                DebugLogger.d(TAG, "already downloaded, jump to...")
                val keyguardManager =
                    activity.getSystemService("keyguard") as KeyguardManager
                // The dialog needs all four conditions; for example, with openLaterEnabled false a
                // secure locked device still takes the direct-open path below.
                if (openLaterEnabled && !AdUtils2.canOpenOnLockScreen(mAd) && keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked) {
                    // 安全锁屏且处于锁定状态时走弹窗流程
                    if (activity is ActivityCallback) {
                        // onOpen reports the click again with source "2" and re-reads the
                        // keyguard, since it may have been unlocked while the dialog was open.
                        activity.showAdDialog(
                            mAd,
                            adType,
                            adSource = "0",
                            onOpen = {
                                DebugLogger.d(TAG, "direct open in dialog")
                                AdReporter.reportAdClick(
                                    adType, mAd, "2", AdUtils2.findDownloadButton(this)?.state
                                )
                                val ad = mAd
                                val type = adType
                                val dialogKeyguardManager =
                                    activity.getSystemService("keyguard") as KeyguardManager
                                if (dialogKeyguardManager.isKeyguardLocked) {
                                    AdReporter.reportKeyguardUnlockRequest(type, ad, "2")
                                    DebugLogger.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                                    dialogKeyguardManager.requestDismissKeyguard(
                                        activity,
                                        DismissCallback(type, activity, activity, ad, this)
                                    )
                                } else {
                                    // Already unlocked: the float window is cleared before the
                                    // base click.
                                    activity.clearFloatWindow()
                                    super.handleClick()
                                }
                            },
                            onLater = {
                                DebugLogger.d(TAG, "pending open ad")
                                (mAd as PictureTextExpressAdImpl?)?.let { pendingAd ->
                                    activity.showPendingAd(
                                        pendingAd,
                                        adType,
                                    )
                                }

                            }
                        )
                    } else {
                        // An activity that is not an ActivityCallback gets no dialog, so the click
                        // ends with this log.
                        DebugLogger.e(TAG, "activity is not AdInterface")
                    }
                } else {
                    // 走直接打开流程
                    DebugLogger.d(TAG, "direct open")
                    if (activity is ActivityCallback) {
                        val ad = mAd
                        val type = adType
                        val directKeyguardManager =
                            activity.getSystemService("keyguard") as KeyguardManager
                        // The direct path still asks for a dismissal first when the device is
                        // locked, with source "0" instead of the dialog's "2".
                        if (directKeyguardManager.isKeyguardLocked) {
                            AdReporter.reportKeyguardUnlockRequest(type, ad, "0")
                            DebugLogger.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                            directKeyguardManager.requestDismissKeyguard(
                                activity,
                                DismissCallback(type, activity, activity, ad, this)
                            )
                        } else {
                            // For keyguard-restricted ads the click proceeds without clearing the floating window.
                            if (!AdUtils2.canOpenOnLockScreen(mAd)) {
                                // The float window is cleared only for ads that cannot open on the
                                // lock screen.
                                activity.clearFloatWindow()
                            }
                            super.handleClick()
                        }
                    } else {
                        DebugLogger.e(TAG, "activity is not AdInterface")
                    }
                }
            }
        }
    }

    /**
     * 根据品牌名文字宽度、广告标签宽度和屏幕可用宽度重新设置品牌名控件宽度
     *
     * @param companyNameStr 品牌名称
     * @param detailViewWidth 下载按钮宽度，为空时按“查看详情”文字宽度计算
     */
    private fun adjustBrandWidth(companyNameStr: String, detailViewWidth: Int?) {
        // Worked example with a 1080 px screen, subtract 400 and button width 200: maxWidth is
        // 480. With a label width of 100, a brand of 300 gives a total of 400, under 480, so it
        // wraps; a brand of 450 gives 550, so the width becomes 480 - 100 = 380.
        with(binding) {
            // 获取品牌名的文字宽度
            val companyNameText = introView.paint.measureText(companyNameStr)
            val textWidth =
                adLabelView.paint.measureText(resources.getString(com.hihonor.magazine.R.string.hn_pictorial_ad))
            val threshold =
                resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_20dp) // 阈值，根据需求进行调整
            // When the label text is narrower than the threshold, its width is taken as a fixed
            // cs_40dp + cs_8dp, not text + cs_20dp + cs_8dp.
            val isSmallScreen = textWidth < threshold
            // 计算广告标签占用的宽度
            val widthPlus1mMonthAds =
                if (isSmallScreen) resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_40dp) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_8dp) else textWidth.toInt() + resources.getDimensionPixelSize(
                    com.hihonor.magazine.R.dimen.cs_20dp
                ) + resources.getDimensionPixelSize(
                    com.hihonor.magazine.R.dimen.cs_8dp
                )
            val totalWidth = companyNameText + widthPlus1mMonthAds
            val screenSize = ActivityUtil.getScreenSize()

            // 缩小 dimension 可用之间的距离，相对于 maxWidth 的减去的值
            val subtract =
                resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_max_start) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_max_end) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_default_start) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_default_end) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.cs_48dp) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_element_horizontal_middle_2) +
                        resources.getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_element_horizontal_large)

            // 根据下载按钮宽度或“查看详情”文字宽度计算可用宽度
            val maxWidth = if (null == detailViewWidth) {
                // Without a measured button, its width is estimated as the detail text width plus
                // two middle_2 gaps.
                val adDetailText =
                    resources.getString(com.hihonor.magazine.R.string.hn_pictorial_ad_view_detail)
                (screenSize.width - subtract - introView.paint.measureText(adDetailText) - resources
                    .getDimensionPixelSize(com.hihonor.magazine.R.dimen.magic_dimens_element_horizontal_middle_2) * 2).toInt()
            } else {
                screenSize.width - subtract - detailViewWidth
            }
            // The params are changed in place; onMeasure follows refreshLayout with
            // introView.requestLayout() so the new width takes effect.
            val lp = introView.layoutParams
            lp.width =
                if (totalWidth < maxWidth) ConstraintLayout.LayoutParams.WRAP_CONTENT else maxWidth - widthPlus1mMonthAds
        }
    }

    /** Continues the base click once the keyguard is dismissed (DismissCallback). */
    fun refreshAfterUnlock() {
        // Calls the base click directly and skips all the keyguard and dialog routing in this
        // class's handleClick.
        super.handleClick()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can change the screen width, so the brand width is recomputed
        // with the cached button width.
        refreshLayout()
    }

    override fun onImpression() {
        super.onImpression()
        onImpression?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        with(binding) {
            // After initAdBarView resets the cache to 0, the first pass with a non-zero button
            // width enters this block; later passes enter it only when that width changes.
            if (downloadButton.measuredWidth != cachedButtonWidth) {
                cachedButtonWidth = downloadButton.measuredWidth
                refreshLayout()
                introView.requestLayout()
                privacyView.adjustCompanyMargin()
                // 获取当前语言设置
                val currentLanguage = Locale.getDefault().language
                // 要写入的文本内容
                val textToWrite = adLabelView.text.toString()

                DebugLogger.d(
                    TAG,
                    "initView  DetailAd10BarView $currentLanguage $textToWrite ${adLabelView.measuredWidth} ${adLabelView.measuredHeight}"
                )
                // 藏语环境下将广告标签绘制为图片显示
                if ("bo" == currentLanguage) {
                    val bounds = Rect()
                    adLabelView.paint.getTextBounds(
                        adLabelView.text.toString(),
                        0,
                        adLabelView.text.toString().length,
                        bounds
                    )
                    DebugLogger.d(
                        TAG,
                        "initView  DetailAd10BarView 21 bounds is " + bounds.width() + " " + bounds.height() + " " + bounds
                    )

                    // 创建一个Bitmap对象，用于绘制文本
                    val bitmap = Bitmap.createBitmap(
                        adLabelView.measuredWidth,
                        adLabelView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )

                    // 创建一个Canvas对象，用于在Bitmap上绘制
                    val canvas = Canvas(bitmap)

                    // 使用canvas.drawText()方法绘制文本
                    canvas.drawText(
                        adLabelView.text.toString(),  // 文本内容
                        0f,                  // X坐标
                        adLabelView.measuredHeight * 0.5f,               // Y坐标（基线）
                        adLabelView.paint          // 画笔
                    )
                    adLabelView.visibility = View.GONE
                    // 设置Bitmap到ImageView
                    (valueImageView as View as HwImageView).setImageBitmap(bitmap)
                    // The image is sized to the brand text's height and the label's width and
                    // centred in its LinearLayout.
                    val text_height = (introView as View as HwTextView).measuredHeight
                    DebugLogger.d(
                        TAG,
                        "initView  DetailAd10BarView 27 $currentLanguage $text_height " + ActivityUtil.dpToPx(
                            30f
                        )
                    )
                    val layoutParams = (valueImageView as View as HwImageView).layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = text_height;
                    layoutParams.width =
                        adLabelView.measuredWidth;
                    layoutParams.gravity = Gravity.CENTER;
                    (valueImageView as View as HwImageView).layoutParams = layoutParams;
                    (valueImageView as View as HwImageView).visibility = View.VISIBLE
                }
                // Measures again so the changed widths and params apply in this pass; the cache
                // now matches, so the next pass does not re-enter this block.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

    }

    /**
     * Reports the dismissal result with source "0" and, on success, continues the original click.
     */
    private inner class KeyguardDismissListener(
        private val ad: BaseAd?,
        private val type: Int,
        activity: Activity
    ) : KeyguardManager.KeyguardDismissCallback() {

        /**
         * Error (code "-1") and cancel (code "999") only report and log; the click is dropped.
         */
        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportDismissResult(
                "-1", ad, "0", type
            )
            DebugLogger.d(
                "AdExts",
                "requestKeyGuardUnlock onDismissError adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}"
            )
        }

        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportDismissResult(
                "999", ad, "0", type
            )
            DebugLogger.d(
                "AdExts",
                "requestKeyGuardUnlock onDismissCancelled adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}"
            )
        }

        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportDismissResult(
                "0", ad, "0", type
            )
            DebugLogger.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            // Calls BaseAdView.handleClick directly so the click does not re-enter this class's
            // routing.
            super@DetailAd10BarView.handleClick()
        }
    }

    companion object {
        private const val TAG = "DetailAd10BarView"

        /** The close ("uninterested") click: the outer listener first, then the ad's feedback. */
        fun handleAdClick(mView: DetailAd10BarView, baseExpressAd: BaseExpressAd?, v: View) {
            // With no clickListener only the feedback is sent; the feedback type is always 10,
            // whatever the view's adType.
            mView.clickListener?.onClick(v)
            AdManager.uploadFeedback(
                10,
                baseExpressAd,
                mView.context.getString(com.hihonor.magazine.R.string.hn_pictorial_close_reason_uninterested)
            )
        }
    }

}
