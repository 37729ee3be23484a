/*
 * Shows an ad's app version, developer name and entries for introduction, privacy and permissions
 * in a horizontally scrolling strip. The strip is filled from a BaseExpressAd, from game data
 * wrapped into one, or from a gateway object. The constructor reads three boolean style
 * attributes. The lazy binding then inflates the detail or the normal layout on first access, so
 * the flags must be set before anything reads currentBinding. Both bind paths pick the same views
 * from whichever binding exists, write text and visibility, then call updateTextColor and
 * centerChildrenInParent, which only change the normal layout. openUrlOrFallback and the three
 * Show…Action classes together either open a link in WebActivity or show a toast.
 */
package com.dorbebex.pictorial.biz.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.adsdk.base.bean.BaseAdInfo
import com.hihonor.adsdk.lockscreen.ScreenLockExpressAdImpl
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.common.activity.WebActivity
import com.dorbebex.pictorial.entities.GameInfoVo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityLauncher2
import unnamed.ColorResolver
import unnamed.DetailPrivacyStatementBinding
import unnamed.DispatchClickListener
import unnamed.Logger2
import unnamed.PrivacyStatementBinding
import unnamed.SettingsClickHandler
import unnamed.StringUtils2
import unnamed.SwitchClickListener
import unnamed.ViewClickListener2
import unnamed.ToastUtil

@NBSInstrumented
class AdPrivacyStatementView : HorizontalScrollView {

    /**
     * Selects DetailPrivacyStatementBinding over PrivacyStatementBinding and decides which branch
     * every bind method casts to; it is only assigned in the constructor.
     */
    private var detailLayout: Boolean = false
    /**
     * When true, bindAdInfo sets all five texts to size 10.
     */
    private var compactText: Boolean = false
    /**
     * Honored only by centerChildrenInParent, and only in the normal layout.
     */
    private var centerInParent: Boolean = false

    /**
     * Lazy so the layout choice waits until the constructor body has read detailLayout; an eager
     * initializer would run before the attributes are read and always see false.
     */
    private val binding: Lazy<ViewBinding> = lazy {
        val inflater = LayoutInflater.from(context)
        if (detailLayout) DetailPrivacyStatementBinding.inflate(inflater, this)
        else PrivacyStatementBinding.inflate(inflater, this)
    }

    /**
     * Appended after the version name in both bind paths; it is read once from resources in the
     * constructor.
     */
    private val adVersionSuffix: String

    private val currentBinding: ViewBinding
        get() = binding.value

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Stretches the single child to at least the visible width, so centerChildrenInParent has
        // room to center within.
        isFillViewport = true

        // With null attrs all three flags stay false, giving the normal layout, default text size
        // and no centering.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.AdPrivacyStatementView, 0, 0)
            try {
                detailLayout = a.getBoolean(1, false)
                compactText = a.getBoolean(2, false)
                centerInParent = a.getBoolean(0, false)
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                a.recycle()
            }
        }

        adVersionSuffix = resources.getString(R.string.hn_pictorial_ad_version)
    }

    /**
     * Detail layout only; in the normal layout the call does nothing. The end margin changes only
     * when the params are ConstraintLayout.LayoutParams, but they are set back either way, which
     * requests a new layout.
     */
    fun adjustCompanyMargin() {
        if (detailLayout) {
            val tvAdCompany: View = (currentBinding as DetailPrivacyStatementBinding).tvAdCompany
            var params = tvAdCompany.getLayoutParams()
            if (params is ConstraintLayout.LayoutParams) {
                val layout = params
                layout.marginEnd = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large)
                params = layout
            }

            tvAdCompany.setLayoutParams(params)
        }
    }

    /**
     * Copies five fields into a fresh BaseAdInfo so game data takes the same path as a real ad. A
     * null vo gives empty version and developer text and null URLs.
     */
    fun bindGameInfo(vo:GameInfoVo?,  textColorEnabled: Boolean) {
        val adInfo = BaseAdInfo()

        adInfo.setAppVersion(vo?.versionName ?: "")
        adInfo.setDeveloperName(vo?.developer ?: "")
        adInfo.setIntroUrl(vo?.descriptionUrl)
        adInfo.setPrivacyAgreementUrl(vo?.privacyUrl)
        adInfo.setPermissionsUrl(vo?.permissionUrl)

        bindAdInfo(ScreenLockExpressAdImpl(adInfo),textColorEnabled)
    }

    @SuppressLint("SetTextI18n")
    fun bindAdInfo(ad: BaseExpressAd?,  textColorEnabled: Boolean) {
        // A null ad is allowed here; every later read of it goes through ?. and falls back to
        // empty text.
        Logger2.d(TAG, "initView adId: " + ad?.getAdId())
        val tvAppVersion: TextView
        val tvDeveloper: HwTextView
        val bottomLine: View
        val tvIntro: HwTextView
        val tvPrivacy: HwTextView
        val tvPermission: HwTextView

        // Both bindings expose views with the same names, so the rest of the method does not care
        // which layout was inflated. The cast matches because binding was inflated by the same
        // flag.
        if (detailLayout) {
            val bindingDetail = currentBinding as DetailPrivacyStatementBinding
            tvAppVersion = bindingDetail.tvAddAppVersion
            tvDeveloper = bindingDetail.tvAdCompany
            bottomLine = bindingDetail.versionDivider
            tvIntro = bindingDetail.tvIntroduce
            tvPrivacy = bindingDetail.tvPrivacy
            tvPermission = bindingDetail.tvPermission
        } else {
            val bindingNormal = currentBinding as PrivacyStatementBinding
            tvAppVersion = bindingNormal.tvAddAppVersion
            tvDeveloper = bindingNormal.tvAdCompany
            bottomLine = bindingNormal.versionDivider
            tvIntro = bindingNormal.tvIntroduce
            tvPrivacy = bindingNormal.tvPrivacy
            tvPermission = bindingNormal.tvPermission
        }

        if (compactText) {
            val compactTextSize = 10f
            tvPrivacy.setTextSize(compactTextSize)
            tvDeveloper.setTextSize(compactTextSize)
            tvIntro.setTextSize(compactTextSize)
            tvPermission.setTextSize(compactTextSize)
            tvAppVersion.setTextSize(compactTextSize)
        }


        // Example: a null ad yields "" and "", so the version view shows only adVersionSuffix and
        // the developer row is hidden.
        val appVersionName = ad?.getAppVersion() ?: ""
        val developer = ad?.getDeveloperName() ?: ""

        tvAppVersion.setText(appVersionName + adVersionSuffix)
        tvDeveloper.setText(developer)
        // A blank developer hides both the name and its divider together, so no divider is left
        // standing alone.
        tvDeveloper.setVisibility(if (StringUtils2.isBlank(developer)) GONE else VISIBLE)
        bottomLine.setVisibility(if (StringUtils2.isBlank(developer)) GONE else VISIBLE)

        // Both calls return early in the detail layout, so recoloring and centering apply only to
        // the normal layout.
        updateTextColor(textColorEnabled)
        centerChildrenInParent()

        // Each entry gets its own listener holding the ad and this view.
        tvIntro.setOnClickListener(SwitchClickListener(0, ad, this))
        tvPrivacy.setOnClickListener(ViewClickListener2(ad, this, 0))
        tvPermission.setOnClickListener(DispatchClickListener(0, ad, this))
    }

    /**
     * Used as a Function0 fallback; it holds the view only to reach its resources for the SDK's
     * "no introduction" text.
     */
    class ShowIntroNotProvidedAction(val view: AdPrivacyStatementView) : Function0<Unit> {
        override fun invoke() {
            val prompt = view.resources.getString(
                com.hihonor.adsdk.lockscreen.R.string.ads_developer_not_provide_introduce
            )
            ToastUtil.createToast(prompt, null).show()
        }
    }

    /**
     * Same pattern as the introduction action, for the privacy text.
     */
    class ShowPrivacyNotProvidedAction(val view: AdPrivacyStatementView) : Function0<Unit> {
        override fun invoke() {
            val prompt = view.resources.getString(
                com.hihonor.adsdk.lockscreen.R.string.ads_developer_not_provide_privacy
            )
            ToastUtil.createToast(prompt, null).show()
        }
    }

    /**
     * Same pattern, for the permission text.
     */
    class ShowPermissionNotProvidedAction(val view: AdPrivacyStatementView) : Function0<Unit> {
        override fun invoke() {
            val prompt = view.resources.getString(
                com.hihonor.adsdk.lockscreen.R.string.ads_developer_not_provide_permission
            )
            ToastUtil.createToast(prompt, null).show()
        }
    }

    /**
     * In the normal layout with centerInParent set, stretches the content to the full width
     * and centers the company row inside it.
     */
    fun centerChildrenInParent() {
        // Example: detailLayout=false and centerInParent=true continues; any other combination
        // logs and returns.
        if (detailLayout || !centerInParent) {
            Logger2.d(TAG, "setChildCenterInParent params is invalid")
            return
        }

        // The as? cast returns quietly instead of throwing if the binding is not the normal
        // layout.
        val bindingNormal =
            currentBinding as? PrivacyStatementBinding ?: return

        // Full-width params on the content, together with isFillViewport, let the company row be
        // centered against the visible width.
        val paramsLlAdDisclaimerContent = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        bindingNormal.llAdDisclaimerContent.setLayoutParams(paramsLlAdDisclaimerContent)

        val paramsLlAdCompanyContent = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        paramsLlAdCompanyContent.addRule(RelativeLayout.CENTER_IN_PARENT)
        bindingNormal.llAdCompanyContent.setLayoutParams(paramsLlAdCompanyContent)
    }

    /**
     * Applies the translucent inverse color to the texts and dividers of the normal layout.
     */
    fun updateTextColor(updateColor: Boolean) {
        // Both detailLayout and updateColor=false return before any view changes, so
        // bindGatewayInfo, which passes false, never recolors.
        if (detailLayout || !updateColor) {
            Logger2.d(TAG, "updateTextColor params is invalid")
            return
        }

        val bindingNormal = currentBinding as? PrivacyStatementBinding ?: return

        // The color is resolved once for the texts. The dividers use the same resource as a
        // background.
        val textColor =
            ColorResolver.Impl.getColor(context, R.color.magic_color_fg_inverse_disable_translucent)

        bindingNormal.tvIntroduce.setTextColor(textColor)
        bindingNormal.introDivider.setBackgroundResource(R.color.magic_color_fg_inverse_disable_translucent)
        bindingNormal.tvPrivacy.setTextColor(textColor)
        bindingNormal.privacyDivider.setBackgroundResource(R.color.magic_color_fg_inverse_disable_translucent)
        bindingNormal.tvPermission.setTextColor(textColor)
        bindingNormal.permissionDivider.setBackgroundResource(R.color.magic_color_fg_inverse_disable_translucent)
        bindingNormal.tvAddAppVersion.setTextColor(textColor)
        bindingNormal.versionDivider.setBackgroundResource(R.color.magic_color_fg_inverse_disable_translucent)
        bindingNormal.tvAdCompany.setTextColor(textColor)
    }

    companion object {
        private const val TAG = "AdPrivacyStatementView"

        @JvmStatic
        fun openUrlOrFallback(
            context: Context,
            url: String?,
            fallback: Function0<Unit>
        ) {
            // A blank or null URL runs the fallback and starts no activity.
            if (StringUtils2.isBlank(url)) {
                fallback.invoke()
            } else {
                Logger2.d(TAG, "openBrowser url: $url  context: $context")
                val webviewIntent = Intent(context, WebActivity::class.java)
                val bundle = Bundle()
                // WebActivity receives the address in the extras under the key "url".
                bundle.putString("url", url)
                webviewIntent.putExtras(bundle)
                ActivityLauncher2.startActivity(context, webviewIntent, null)
            }
        }

        @JvmStatic
        fun bindGatewayInfo(view: AdPrivacyStatementView, gw: PictureTextExpressGW) {
            Logger2.d(TAG, "initView adId: " + gw.getAppVersion())

            // If gw is not a BaseGW, detailedGW is null. The version view then shows only the
            // suffix, the developer row is hidden and the listener receives null.
            val detailedGW = gw as? BaseGW

            val tvAppVersion: TextView
            val tvDeveloper: HwTextView
            val bottomLine: View
            val tvAddSettings: View

            // Only the privacy view is reused here, as a settings entry; the introduction and
            // permission views are left as they are.
            if (view.detailLayout) {
                val bindingDetail = view.currentBinding as DetailPrivacyStatementBinding
                tvAppVersion = bindingDetail.tvAddAppVersion
                tvDeveloper = bindingDetail.tvAdCompany
                bottomLine = bindingDetail.versionDivider
                tvAddSettings = bindingDetail.tvPrivacy
            } else {
                val bindingNormal = view.currentBinding as PrivacyStatementBinding
                tvAppVersion = bindingNormal.tvAddAppVersion
                tvDeveloper = bindingNormal.tvAdCompany
                bottomLine = bindingNormal.versionDivider
                tvAddSettings = bindingNormal.tvPrivacy
            }

            tvAppVersion.setText((detailedGW?.getAppVersionName() ?: "") + view.adVersionSuffix)

            val developer = detailedGW?.getDeveloper() ?: ""
            tvDeveloper.setText(developer)
            tvDeveloper.setVisibility(if (StringUtils2.isBlank(developer)) View.GONE else View.VISIBLE)
            bottomLine.setVisibility(if (StringUtils2.isBlank(developer)) View.GONE else View.VISIBLE)

            // Passing false makes updateTextColor return early every time; centering still follows
            // the view's flags.
            view.updateTextColor(false)
            view.centerChildrenInParent()

            // This replaces any click listener that bindAdInfo set earlier on the same view.
            tvAddSettings.setOnClickListener(SettingsClickHandler(0, detailedGW,view))
        }
    }
}
