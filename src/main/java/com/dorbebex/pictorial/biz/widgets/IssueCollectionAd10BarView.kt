/*
 * Shows one picture-text express ad as a compact bar with logo, brand, title or privacy bar, a
 * download button and an "uninterested" control, and routes taps through lock-screen handling.
 * bindView fills the views and resets the cached button width, so the next onMeasure sees the real
 * button width and calls adjustIntroWidth to cap the brand text; configuration changes repeat that
 * sizing. handleClick reports the click, then opens the ad through the base view, asks the
 * keyguard to dismiss first, or lets the host activity offer an open-or-later dialog.
 * KeyguardDismissCallbackImpl resumes the base click only after a successful dismissal.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import com.hihonor.magazine.R
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Locale
import unnamed.ActivityCallback
import unnamed.ActivityUtil
import unnamed.AdManager
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.AppMarketLockScreenChecker
import com.hihonor.adsdk.base.widget.base.BaseAdView
import unnamed.LogDirHolder
import unnamed.ImageLoader
import unnamed.IssueAdBarBinding
import unnamed.Logger2
import unnamed.ScreenUtil
import unnamed.SettingsClickHandler
import unnamed.ViewVisibility

/**
 * Ad bar view built on BaseAdView; the bound ad comes from bindView, and sizing depends on
 * onMeasure running after each bind.
 */
@NBSInstrumented
class IssueCollectionAd10BarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseAdView<PictureTextExpressAdImpl>(context, attrs, 0) {

    /**
     * Extra touch margin added around the download button in bindView.
     */
    private val dp20Spacing = resources.getDimensionPixelSize(R.dimen.dp_20)

    private lateinit var binding: IssueAdBarBinding

    var onImpression: (() -> Unit)? = null

    private var clickCallback: SettingsClickHandler? = null

    /**
     * Starts at 14 from init and is replaced by each bindView call; it is passed to every click,
     * unlock and report call.
     */
    private var adType: Int = 0
    /**
     * Whether the open-later dialog may be offered; recomputed in bindView from the slot's
     * openLaterAdFlag.
     */
    private var supportPending = true

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.issue_collection_ad_bar_view, this, false)
        addView(view)
        binding = IssueAdBarBinding.bind(view)
        adType = 14
    }

    /**
     * Only PictureTextExpressAdImpl instances reach the base view's bindAd; any other
     * PictureTextExpressAd is ignored, and no relayout is requested for it.
     */
    private fun setAd(ad: PictureTextExpressAd) {
        if (ad is PictureTextExpressAdImpl) {
            bindAd(ad)
            requestLayout()
        }
    }

    fun bindView(
        ad: BaseExpressAd?,
        adType: Int?,
        clickCallback: View.OnClickListener?
    ) {
        // adType must not be null, since the !! throws; clickCallback must be a
        // SettingsClickHandler or null, or the cast throws.
        this.adType = adType!!
        this.clickCallback = clickCallback as SettingsClickHandler?
        Logger2.d(
            LOGTAG,
            "initView adId: ${ad?.adId}, adType: ${this.adType},  ${ad?.brand} ${ad?.title}"
        )

        ImageLoader.load2(binding.ivLogo, ad?.logo)
        val adBrand = ad?.brand ?: ""
        val adTitle = ad?.title ?: ""
        binding.tvAppName.text = adBrand
        binding.tvAdIntro.text = adTitle

        // Passing null sizes the brand text against the "view detail" label, because the download
        // button has not been measured yet.
        adjustIntroWidth(adBrand, null)

        // Resetting to 0 makes the next onMeasure see a changed button width and resize the brand
        // text against the real button.
        lastButtonWidth = 0
        if (ad is PictureTextExpressAd) {
            setAd(ad)
            binding.btnAdDownLoad.setAdInfo(this.adType, ad, 2)
            ViewVisibility.expandClickArea(dp20Spacing, binding.btnAdDownLoad)
        }
        val adCompBar = binding.adPrivacyView
        // For promotionPurpose 0 or 4 the privacy bar replaces the intro text, and scrollTo(0, 0)
        // puts a rebound bar back at its start.
        if ((ad?.promotionPurpose == 0) || (ad?.promotionPurpose == 4)) {
            binding.tvAdIntro.visibility = GONE
            adCompBar.visibility = VISIBLE
            adCompBar.bindAdInfo(ad, false)
            adCompBar.scrollTo(0, 0)
        } else {
            // The intro is shown only when the title is not blank, so a null title (bound as "")
            // hides it.
            binding.tvAdIntro.visibility = if (binding.tvAdIntro.text.isBlank()) {
                GONE
            } else {
                VISIBLE
            }
            adCompBar.visibility = GONE
        }
        // The listener captures the ad passed to this bind, so feedback always names the ad of the
        // latest bindView.
        binding.tvAdValueWrapper.setOnClickListener { onUninterestedClick(this, ad, it) }
        // Each bind resets to the text label; onMeasure may swap it back to the bitmap image for
        // the "bo" locale.
        binding.tvAdValueImg.visibility = GONE

        binding.tvAdValue.visibility = VISIBLE


        // A missing slot info or flag means true; otherwise only a flag of 1 enables it, so 0
        // gives false.
        supportPending = AdSlotManager.getDetailTextAdInfo()?.openLaterAdFlag.let {
            if (it == null) {
                true
            } else {
                (it == 1)
            }
        }
        // The download button's own supportPending is kept in step with this view.
        AdUtils2.findDownloadButton(this)?.let {
            it.supportPending = supportPending
        }
    }

    fun refreshAdIntroWidth() {
        // Uses the cached measured button width, which is 0 until onMeasure has run after a bind.
        if (getAd() != null) adjustIntroWidth(getAd()?.brand ?: "", lastButtonWidth)
    }

    override fun handleClick() {
        //获取activity
        val activity = ActivityUtil.findActivity(context)
        // The same purposes that show the privacy bar in bindView select the "not downloaded" path
        // here.
        val isPromotionPurpose = if (mAd?.promotionPurpose == 0 || mAd?.promotionPurpose == 4 ) true else false
        val status = AdUtils2.findDownloadButton(this)?.state
        Logger2.d(LOGTAG, "handle click : $status")

        // The click is reported with source "0" before any check, so it is recorded even when the
        // activity is missing or finishing and nothing opens.
        AdReporter.reportAdClick(
            adType, mAd, "0",
            status, null, null, null, clickReportPair()
        )

        if (activity != null && !activity.isFinishing) {
            // A button state of 4 is handled as already downloaded and goes to the else branch.
            if (isPromotionPurpose && status != 4) {
                Logger2.d(LOGTAG, "not downloaded")
                // Opens directly only when the ad does not need unlocking and the detail may show
                // on the lock screen; otherwise unlocking is attempted first.
                if (!AdUtils2.needsUnlockToShow(mAd) && AppMarketLockScreenChecker.isDetailShowOnLock()) {
                    Logger2.d(LOGTAG, "direct show on lockscreen")
                    super.handleClick()
                } else {
                    Logger2.d(LOGTAG, "no direct show on lockscreen, request keyGuard Unlock")
                    val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (keyguardManager.isKeyguardLocked) {
                        AdReporter.reportUnlockRequest(adType, mAd, "0")
                        Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        // The base click is deferred to KeyguardDismissCallbackImpl, which runs it
                        // only if the dismissal succeeds.
                        keyguardManager.requestDismissKeyguard(
                            activity,
                            KeyguardDismissCallbackImpl(mAd, adType, activity)
                        )
                    } else {
                        super.handleClick()
                    }
                }
            } else { // 已下载
                Logger2.d(LOGTAG, "already downloaded, jump to...")
                val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The dialog is used only when pending open is allowed, the ad cannot open on the
                // lock screen, and the keyguard is both secure and locked.
                if (supportPending
                    && !AdUtils2.canOpenOnLockScreen(mAd)
                    && keyguardManager.isKeyguardSecure
                    && keyguardManager.isKeyguardLocked
                ) {
                    if (activity is ActivityCallback) {
                        // "Open" reports a second click with source "2" and unlocks or opens;
                        // "Later" hands the ad to the activity's pending list.
                        activity.showAdDialog(
                            mAd,
                            adType,
                            adSource = "0",
                            onOpen = {
                                Logger2.d(LOGTAG, "direct open in dialog")
                                AdReporter.reportAdClick(
                                    adType,
                                    mAd,
                                    "2",
                                    AdUtils2.findDownloadButton(this)?.state,
                                    null,
                                    null,
                                    null,
                                    clickReportPair()
                                )
                                val dialogKeyguardManager =
                                    activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                if (dialogKeyguardManager.isKeyguardLocked) {
                                    AdReporter.reportUnlockRequest(adType, mAd, "2")
                                    Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                                    dialogKeyguardManager.requestDismissKeyguard(
                                        activity,
                                        KeyguardUnlockCallback(adType, activity, activity, mAd, this)
                                    )
                                } else {
                                    activity.clearFloatWindow()
                                    super.handleClick()
                                }
                            },
                            onLater = {
                                Logger2.d(LOGTAG, "pending open ad")
                                val impl: PictureTextExpressAdImpl? = mAd
                                if (impl != null) activity.showPendingAd(impl, adType)
                            }
                        )
                        // Returning here keeps the direct-open path below from also running after
                        // the dialog is shown.
                        return
                    }
                    // Without an ActivityCallback host the tap ends here, after only the click
                    // report.
                    Logger2.e(LOGTAG, "activity is not AdInterface")
                    return
                }

                Logger2.d(LOGTAG, "direct open")
                // Direct open also needs an ActivityCallback host; otherwise only an error is
                // logged.
                if (activity is ActivityCallback) {
                    val unlockKeyguardManager =
                        activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (unlockKeyguardManager.isKeyguardLocked) {
                        AdReporter.reportUnlockRequest(adType, mAd, "0")
                        Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        unlockKeyguardManager.requestDismissKeyguard(
                            activity,
                            KeyguardUnlockCallback(adType, activity, activity, mAd, this)
                        )
                    } else {
                        // The floating window is cleared only for ads that cannot open on the lock screen.
                        if (!AdUtils2.canOpenOnLockScreen(mAd)) {
                            activity.clearFloatWindow()
                        }
                        super.handleClick()
                    }
                } else {
                    Logger2.e(LOGTAG, "activity is not AdInterface")
                }

            }
        }
    }

    // Ad types 8 and 9 report with their own id pair, all others with the default pair
    private fun clickReportPair(): Pair<Int, Int> =
        if (adType != 1 && adType != 2) {
            if (adType != 8 && adType != 9) {
                Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
            } else {
                Pair(LogDirHolder.specialSlotIndex, LogDirHolder.specialItemIndex)
            }
        } else {
            Pair(LogDirHolder.currentSlotIndex, LogDirHolder.currentItemIndex)
        }

    private var lastButtonWidth = 0

    /**
     * Caps the brand name's width so the brand, the ad label and the button or detail text fit on
     * one screen-width row.
     */
    fun adjustIntroWidth(adBrand: String, buttonWidth: Int?) {
        val introWidth = binding.tvAppName.paint.measureText(adBrand)
        val technicalSupportWidth =
            binding.tvAdValue.paint.measureText(resources.getString(R.string.hn_pictorial_ad))
        // Reserve for the ad label: 40dp+8dp when the label is narrower than 20dp, else label
        // width+20dp+8dp; e.g. a 100 px label with 60 px and 24 px dimens reserves 184 px.
        val introWidthMax =
            if (technicalSupportWidth < resources.getDimensionPixelSize(R.dimen.cs_20dp)) {
                resources.getDimensionPixelSize(R.dimen.cs_40dp) + resources.getDimensionPixelSize(R.dimen.cs_8dp)
            } else {
                technicalSupportWidth.toInt() + resources.getDimensionPixelSize(R.dimen.cs_20dp) + resources.getDimensionPixelSize(R.dimen.cs_8dp)
            }
        val padding =
            introWidth + introWidthMax
        val w = ScreenUtil.getScreenSize()
        val offsetPadding =
            resources.getDimensionPixelSize(R.dimen.magic_dimens_max_start) + resources.getDimensionPixelSize(
                R.dimen.magic_dimens_max_end
            )
        val defaultPadding =
            resources.getDimensionPixelSize(R.dimen.magic_dimens_default_start) + resources.getDimensionPixelSize(
                R.dimen.magic_dimens_default_end
            ) + resources.getDimensionPixelSize(R.dimen.cs_48dp) + resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2) +
                    resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large)
        // Room for the brand plus reserve: screen width minus margins, fixed paddings and either
        // the button width or the "view detail" text plus two middle gaps.
        val w1 = if (buttonWidth == null) {
            val detailWidth =
                binding.tvAppName.paint.measureText(resources.getString(R.string.hn_pictorial_ad_view_detail))
            (w.width - offsetPadding - defaultPadding - detailWidth -
                    resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2) * 2).toInt()
        } else {
            w.width - offsetPadding - defaultPadding - buttonWidth
        }

        // If brand plus reserve fits, the name wraps its content; e.g. brand 500, reserve 184, w1
        // 600 gives 684 ≥ 600, so the name gets 416 px.
        if (padding < w1) {
            binding.tvAppName.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Only the layout params change here; onMeasure requests the relayout that applies
            // them.
            binding.tvAppName.layoutParams.width = (w1 - introWidthMax)
        }
    }

    /** Continues the base click once the keyguard is dismissed (KeyguardUnlockCallback). */
    fun restoreAfterUnlock() {
        super.handleClick()
    }

    /**
     * A new configuration can change screen width and text metrics, so the brand width is
     * recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshAdIntroWidth()
    }

    /**
     * The base impression handling runs first, then the optional listener set by the owner.
     */
    override fun onImpression() {
        super.onImpression()
        onImpression?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The work runs only when the button width changes, which keeps the second measure below
        // from repeating it endlessly.
        if (binding.btnAdDownLoad.measuredWidth != lastButtonWidth) {
            lastButtonWidth = binding.btnAdDownLoad.measuredWidth
            refreshAdIntroWidth()
            binding.tvAppName.requestLayout()
            binding.adPrivacyView.adjustCompanyMargin()
            // For the "bo" language the label is drawn into a bitmap and shown as an image;
            // createBitmap rejects a zero width or height, so tvAdValue must already have a size.
            if (Locale.getDefault().language == "bo") {
                val width = binding.tvAdValue.measuredWidth
                val height = binding.tvAdValue.measuredHeight
                // 创建位图
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val tvBitmap = Canvas(bitmap)
                // 在 Canvas 中绘制文字
                tvBitmap.drawText(
                    binding.tvAdValue.text.toString(),
                    0f,
                    height * 0.5f,
                    binding.tvAdValue.paint
                )
                binding.tvAdValue.visibility = GONE
                binding.tvAdValueImg.setImageBitmap(bitmap)
                // The image takes the brand name's height and the label's measured width and is
                // centred in its LinearLayout row.
                val lp = binding.tvAdValueImg.layoutParams as LinearLayout.LayoutParams
                lp.height = binding.tvAppName.measuredHeight
                lp.width = binding.tvAdValue.measuredWidth
                lp.gravity = Gravity.CENTER
                binding.tvAdValueImg.layoutParams = lp
                binding.tvAdValueImg.visibility = VISIBLE
            }
            // Measures again so the new brand width, margins and image take effect in this pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private const val LOGTAG = "DetailAd10BarView"

        /**
         * Wrapped in the NBS enter/exit calls, it forwards the tap to the bound click handler,
         * then uploads "uninterested" feedback with type 14 whatever adType was bound.
         */
        fun onUninterestedClick(view: IssueCollectionAd10BarView, ad: BaseExpressAd?, v: View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            view.clickCallback?.onClick(v)
            AdManager.uploadFeedback(
                14,
                ad,
                view.context.getString(R.string.hn_pictorial_close_reason_uninterested)
            )
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Reports the keyguard dismissal outcome with source "0": "999" when cancelled, "-1" on error,
     * "0" on success.
     */
    inner class KeyguardDismissCallbackImpl(
        private val ad: BaseAd,
        private val adType: Int,
        activity: Activity
    ) :
        KeyguardManager.KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult(
                "999",
                ad,
                "0",
                adType
            )
            Logger2.d(
                "AdExts",
                "requestKeyGuardUnlock onDismissCancelled adOpenLater:" +
                        "${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}"
            )
        }

        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult(
                "-1",
                ad,
                "0",
                adType
            )
            Logger2.d(
                "AdExts",
                "requestKeyGuardUnlock onDismissError adOpenLater:" +
                        "${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel}"
            )

        }

        override fun onDismissSucceeded() {
            super.onDismissSucceeded()

            AdReporter.reportUnlockResult(
                "0",
                ad,
                "0",
                adType
            )
            Logger2.d(
                "AdExts",
                "requestKeyGuardUnlock onDismissSucceeded"
            )

            // Only a successful dismissal continues the outer view's base click; cancel and error
            // only report and log.
            super@IssueCollectionAd10BarView.handleClick()

        }

    }

}
