/*
 * Builds a game promotion bar by inflating a fixed layout as its only child and wrapping the
 * required child views in a DetailAd10GameBarBinding. The binding is built once in the
 * constructor, so every lookup and cast in inflateBinding must succeed before the view can be
 * used. Callers set presenter, gameInfo and groupInfo from outside. openDeepLink hands a deep link
 * to the download button held in the binding.
 */
package com.dorbebex.pictorial.biz.widgets

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.entities.GameInfoVo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DetailAd10GameBarBinding
import unnamed.LogUtils
import unnamed.PictorialGroupData
import unnamed.SettingsClickHandler
import unnamed.ViewBindingUtils

/**
 * 游戏精推样式1
 * */
@NBSInstrumented
class DetailAd10GameBarView : ConstraintLayout {
    /**
     * Assigned in the constructor after the inflated layout is added; holds the root as a
     * ConstraintLayout plus the privacy view, download button, logo, intro text, value wrapper and
     * app name.
     */
    val binding: DetailAd10GameBarBinding
    var presenter: SettingsClickHandler? = null
    var gameInfo: GameInfoVo? = null
    var groupInfo: PictorialGroupData? = null
    var rowCount = 10
    /**
     * Resolved from the dp_20 dimension into pixels when the view is constructed, so the value
     * follows the device density.
     */
    private val minHeight = resources.getDimensionPixelSize(R.dimen.dp_20)

    /**
     * Inflates with attachToRoot false and then adds the result itself, so the inflated root
     * becomes this layout's single child; the binding is created only after that.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, DEFAULT) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.detail_ad_gamebar_view, this, false)
        addView(view)
        binding = inflateBinding(view)
    }

    /**
     * Each lookup searches the inflated tree by ID. A missing view throws NullPointerException
     * naming the resource, and a view of the wrong class makes the cast throw ClassCastException.
     */
    private fun inflateBinding(view: View): DetailAd10GameBarBinding {
        val adPrivacyView = (ViewBindingUtils.findViewByIdRecursive(R.id.ad_privacy_view, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.ad_privacy_view)}"
            )) as AdPrivacyStatementView
        val btnAdDownLoad = (ViewBindingUtils.findViewByIdRecursive(R.id.btn_ad_down_load, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.btn_ad_down_load)}"
            )) as GameAdDownloadButton
        val ivFeedback = (ViewBindingUtils.findViewByIdRecursive(R.id.iv_feedback, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.iv_feedback)}"
            )) as HwImageView
        val ivLogo = (ViewBindingUtils.findViewByIdRecursive(R.id.iv_logo, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.iv_logo)}"
            )) as RoundedImageView
        val tvAdIntro = (ViewBindingUtils.findViewByIdRecursive(R.id.tv_ad_intro, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_ad_intro)}"
            )) as HwTextView
        val tvAdValue = (ViewBindingUtils.findViewByIdRecursive(R.id.tv_ad_value, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_ad_value)}"
            )) as com.hihonor.uikit.hwtextview.widget.HwTextView
        val tvAdValueWrapper = (ViewBindingUtils.findViewByIdRecursive(R.id.tv_ad_value_wrapper, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_ad_value_wrapper)}"
            )) as LinearLayout
        val tvAppName = (ViewBindingUtils.findViewByIdRecursive(R.id.tv_app_name, view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.tv_app_name)}"
            )) as HwTextView
        // The inflated root itself must be a ConstraintLayout, or this cast throws.
        return DetailAd10GameBarBinding(
            view as ConstraintLayout,
            adPrivacyView,
            btnAdDownLoad,
            ivLogo,
            tvAdIntro,
            tvAdValueWrapper,
            tvAppName
        )
    }

    /**
     * Logs the link, then does nothing more when groupInfo is null; a null deepLink is passed on
     * as an empty string.
     */
    fun openDeepLink(groupInfo: PictorialGroupData?, deepLink: String?) {
        LogUtils.i("openDeepLinkActivity deepLink: ", deepLink, "DetailAd10BarViewGame")
        groupInfo?.let { groupData ->
            binding.btnAdDownLoad.openDeepLink(groupData, deepLink ?: "")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        gameInfo?.let {
            it.appName
        }
    }

    companion object {
        /**
         * Passed as the default style attribute to the superclass constructor, so no theme
         * attribute supplies default styling.
         */
        private const val DEFAULT = 0
    }
}
