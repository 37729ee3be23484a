/*
 * Shows an ad label made of a logo, a brand, an optional title and a download button, capped to a
 * maximum width. It also decides what a click does, based on the ad's download state and the lock
 * screen. initView fills the views from the ad, binds picture-text ads to the base view and sets
 * the download button's ad info and pending support. handleClick reports the click and then runs
 * the base click at once, offers a dialog with open or later choices, or first asks the keyguard
 * to dismiss. The nested dismiss callbacks report the unlock result and run the base click only on
 * success.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.app.KeyguardManager
import android.app.KeyguardManager.KeyguardDismissCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hihonor.adsdk.base.widget.base.BaseAdView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextExpressAdImpl
import com.hihonor.magazine.R
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager
import kotlin.math.min
import unnamed.ActivityUtil
import unnamed.AdReporter
import unnamed.AdUtils2
import unnamed.AppMarketLockScreenChecker
import unnamed.BasePictorialActivity
import unnamed.ImageLoader
import unnamed.Logger2
import unnamed.TowlineBinding

class AdLabelView : BaseAdView<PictureTextExpressAdImpl?> {
    /**
     * Enables the open-later path in handleClick; initView sets it from the tag ad slot config,
     * and setSupportPending can override it.
     */
    private var supportPending : Boolean = true
    private val binding: TowlineBinding
    private var adType: Int = 2
    private val maxWidth: Int
    private val spacing: Int

    /**
     * The inflated layout is added as the only child, and its views are wrapped in a binding that
     * the rest of the class uses.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        maxWidth = context.resources.getDimensionPixelSize(R.dimen.dp_240)
        spacing = resources.getDimensionPixelSize(R.dimen.dp_12)
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.ad_label_view, this, false)

        addView(inflate)
        // The label's views (layout ad_label_view): logo, brand, title and the content that holds
        // the download button.
        binding = TowlineBinding(
            inflate as ViewGroup,
            inflate.findViewById(R.id.frame_container),
            inflate.findViewById<ImageView>(R.id.iv_ad_app_logo),
            inflate.findViewById<TextView>(R.id.tv_ad_title),
            inflate.findViewById<HwTextView>(R.id.tv_ad_app_name),
            0
        )

        adType = 2

    }

    /**
     * Only the concrete impl can be bound to the base view; any other PictureTextExpressAd is
     * ignored.
     */
    private fun setAd(ad: PictureTextExpressAd) {
        if (ad is PictureTextExpressAdImpl) {
            bindAd(ad)
            requestLayout()
        }
    }

    fun initView(ad: BaseExpressAd?, fromPage: Int?) {
        // A null fromPage falls back to 2, which is also the constructor default; this value is
        // later passed as the type in reports and dialogs.
        adType = fromPage ?: 2
        Logger2.d(TAG, "initView adId: ${ad?.adId}, adType: $adType")
        binding.run {
            ImageLoader.load(summaryView as ImageView, ad?.logo)

            val brand = ad?.brand ?: ""
            (titleView as TextView).text = brand

            val title = ad?.title ?: ""
            (switchView as TextView).text = title
            // A blank title hides the title view, so it takes no space.
            switchView.visibility = if (title.isBlank().not()) View.VISIBLE else View.GONE
            if (ad is PictureTextExpressAd) {
                setAd(ad)
                AdUtils2.findDownloadButton(contentView)?.setAdInfo(
                    adType, ad, 2
                )
                (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = spacing
                    contentView.layoutParams = it
                }
            }

            val availableTagAdSlotInfo = AdSlotManager.getAvailableTagAdSlotInfo()
            val openLaterAdFlag = availableTagAdSlotInfo?.openLaterAdFlag
            // A missing flag or a flag of 1 allows pending open; any other value, such as 0, turns
            // it off.
            supportPending = openLaterAdFlag == null || openLaterAdFlag == 1

            AdUtils2.findDownloadButton(this@AdLabelView)?.supportPending = supportPending
        }
    }

    /**
     * Lets the owner react to impressions; it runs after the base view has handled the impression.
     */
    var onImpression: (() -> Unit)? = null

    override fun onImpression() {
        super.onImpression()
        onImpression?.invoke()
    }

    override fun handleClick() {
        Logger2.d(TAG, "handle click")
        val pictorialActivity =
            ActivityUtil.findActivity(context) as? BasePictorialActivity<*, *, *>
        // With a null ad, both comparisons are false, so the click takes the already-downloaded
        // path.
        val ad = mAd as PictureTextExpressAdImpl?
        val needDownloadButton = ad?.promotionPurpose == 0 || ad?.promotionPurpose == 4
        val btnAdDownLoad = AdUtils2.findDownloadButton(this)
        val adState = btnAdDownLoad?.state

        val pkgType = adType
        val stateSource = "0"
        // The click is reported before the activity check, so it is counted even when nothing
        // opens.
        AdReporter.reportUserAction(pkgType, mAd, "0", null, null, null, null, null, 248)
        if (pictorialActivity == null || pictorialActivity.isFinishing == true) {
            return
        }
        // The ad is handled as openable when it needs no download button or the button's state is
        // 4.
        if (needDownloadButton.not() || adState == 4) {
            Logger2.d(TAG, "already downloaded, jump to...")
            val keyguardManager =
                pictorialActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The dialog is used only when pending is supported, the ad does not open on the lock
            // screen, and a secure keyguard is locked; otherwise it opens directly.
            if (supportPending && AdUtils2.opensOnLockScreen(mAd).not() && keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked) {

                // Choosing open reports action "2" and then unlocks or opens. Choosing later shows
                // the ad in the activity's float window.
                pictorialActivity.showAdDialog(mAd, adType, false, null, stateSource, null, onOpen = {
                    Logger2.d(TAG, "direct open in dialog")
                    AdReporter.reportUserAction(adType, mAd, "2", null, null, null, null, null, 248)
                    val dialogAd = mAd
                    val dialogAdType = adType
                    val dialogKeyguardManager =
                        pictorialActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (dialogKeyguardManager.isKeyguardLocked) {
                        AdReporter.reportKeyguardRequest(dialogAdType, dialogAd, "2")
                        Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        dialogKeyguardManager.requestDismissKeyguard(
                            pictorialActivity,
                            AdKeyguardDismissAndOpenCallback(dialogAd, dialogAdType, pictorialActivity, this, pictorialActivity))
                    } else {
                        pictorialActivity.clearFloatWindow()
                        callSuperHandleClick()
                    }
                }, onLater = {
                    Logger2.d(TAG, "pending open ad")
                    (mAd as PictureTextExpressAdImpl?)?.let {
                        pictorialActivity.showFloatWindow(it, adType)
                    }
                })

            } else {
                Logger2.d(TAG, "direct open")
                val openKeyguardManager =
                    pictorialActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // While the keyguard is locked, opening is deferred to the dismiss callback, which
                // runs the base click only after a successful unlock.
                if (openKeyguardManager.isKeyguardLocked) {
                    AdReporter.reportKeyguardRequest(adType, mAd, "0")
                    Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    openKeyguardManager.requestDismissKeyguard(
                        pictorialActivity,
                        AdKeyguardDismissAndOpenCallback(mAd, adType, pictorialActivity, this, pictorialActivity))
                } else {
                    // Ads that open on the lock screen keep the float window; other ads clear it
                    // before opening.
                    if (AdUtils2.opensOnLockScreen(mAd).not()) {
                        pictorialActivity.clearFloatWindow()
                    }
                    super.handleClick()
                }
            }

        } else {
            Logger2.d(TAG, "not downloaded")
            // An unlock is needed when the ad requires it or the app market detail cannot show
            // over the lock screen; otherwise the base click runs over the lock screen.
            if (AdUtils2.requiresUnlock(mAd) || AppMarketLockScreenChecker.isDetailShowOnLock().not()) {
                val keyguardManager =
                    pictorialActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (keyguardManager.isKeyguardLocked) {
                    AdReporter.reportKeyguardRequest(adType, mAd, "0")
                    Logger2.d("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                    keyguardManager.requestDismissKeyguard(
                        pictorialActivity,
                        AdKeyguardDismissCallback(mAd, adType, pictorialActivity, this))
                } else {
                    super.handleClick()
                }
            } else {
                Logger2.d(TAG, "direct show on lockscreen")
                super.handleClick()
            }
        }
    }

    /**
     * EXACTLY and AT_MOST sizes are capped at maxWidth, and the mode is kept. For example, if
     * dp_240 is 720 px, an exact 1080 becomes an exact 720. UNSPECIFIED passes through without a
     * cap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        var specSize = MeasureSpec.getSize(widthMeasureSpec)
        val maxWidth = maxWidth
        when (specMode) {
            MeasureSpec.EXACTLY -> {
                specSize = min(specSize, maxWidth)
            }

            MeasureSpec.AT_MOST -> {
                specSize = min(specSize, maxWidth)
            }

            MeasureSpec.UNSPECIFIED -> {
            }
        }
        val finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, specMode)
        super.onMeasure(finalWidthMeasureSpec, heightMeasureSpec)
    }

    fun setSupportPending(supportPending: Boolean) {
        this.supportPending = supportPending
    }

    companion object {
        private const val TAG = "AdLabelView"
    }

    /**
     * Reports the unlock result to AdReporter as "999" on cancel, "-1" on error and "0" on
     * success, with position as the type. Only success continues: it clears the activity's float
     * window unless the view's ad opens on the lock screen, then runs the view's base click.
     */
    class AdKeyguardDismissAndOpenCallback(
        private val ad: BaseAd?,
        private val position: Int,
        activity: BasePictorialActivity<*, *, *>,
        private val view: AdLabelView,
        private val activityForClear: BasePictorialActivity<*, *, *>
    ) : KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult(
                "999",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()}")
        }

        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()}")
        }

        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")

            // The check reads the view's current ad, not the ad captured when the callback was
            // created.
            if (AdUtils2.opensOnLockScreen(view.mAd).not()) {
                activityForClear.clearFloatWindow()
            }
            view.callSuperHandleClick()
        }
    }

    /**
     * Used for ads not yet downloaded, with the same result reporting as the callback above; on
     * success it runs the base click without touching the float window.
     */
    class AdKeyguardDismissCallback(
        private val ad: BaseAd?,
        private val position: Int,
        activity: BasePictorialActivity<*, *, *>,
        private val view: AdLabelView
    ) : KeyguardDismissCallback() {
        override fun onDismissCancelled() {
            super.onDismissCancelled()
            AdReporter.reportUnlockResult(
                "999",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissCancelled adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()}")
        }

        override fun onDismissError() {
            super.onDismissError()
            AdReporter.reportUnlockResult("-1",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissError adOpenLater:${SystemParamsManager.getInstance().isAdOpenLaterWhenBeCancel()}")
        }

        override fun onDismissSucceeded() {
            super.onDismissSucceeded()
            AdReporter.reportUnlockResult("0",
                ad, "0", position)
            Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded")
            view.callSuperHandleClick()
        }
    }

    /**
     * Gives the nested dismiss callbacks a way to reach BaseAdView.handleClick, bypassing this
     * class's override and its branching.
     */
    private fun callSuperHandleClick() {
        super.handleClick()
    }
}
