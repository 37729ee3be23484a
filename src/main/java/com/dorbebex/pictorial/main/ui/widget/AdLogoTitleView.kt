/*
 * Lays out an ad's app logo, app name, optional title and label, and restyles them for auto-play
 * and static cards. The constructor inflates the layout and binds six child views in a fixed
 * order, throwing on the first missing one, and updates the label's layout direction once they all
 * exist. bindAd first decides whether the title is shown. It then picks one of three styles from
 * isAutoPlay and that decision, and finally loads the logo and the app name. Because the style
 * choice reads the title's visibility, the visibility step must run before it.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import unnamed.AdViewHolder
import unnamed.LayoutDirectionUtils
import unnamed.Logger2
import unnamed.ViewBindingUtils
import unnamed.loadImageWithOptions

class AdLogoTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    private val binding: AdViewHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_title_logo_view, this)
        // Bind the child views; the first one that is missing is reported by its resource name
        binding = run {
            var missingId = R.id.frame_container
            val frameContainer = ViewBindingUtils.findChildViewById(R.id.frame_container, this) as FrameLayout?
            if (frameContainer != null) {
                missingId = R.id.iv_ad_app_logo
                val ivAdAppLogo = ViewBindingUtils.findChildViewById(R.id.iv_ad_app_logo, this) as RoundedImageView?
                if (ivAdAppLogo != null) {
                    missingId = R.id.tv_ad_app_name
                    val tvAdAppName = ViewBindingUtils.findChildViewById(R.id.tv_ad_app_name, this) as HwTextView?
                    if (tvAdAppName != null) {
                        missingId = R.id.tv_ad_labe_new
                        val tvAdLabeNew = ViewBindingUtils.findChildViewById(R.id.tv_ad_labe_new, this) as HwTextView?
                        if (tvAdLabeNew != null) {
                            missingId = R.id.tv_ad_label
                            val tvAdLabel = ViewBindingUtils.findChildViewById(R.id.tv_ad_label, this) as HwTextView?
                            if (tvAdLabel != null) {
                                missingId = R.id.tv_ad_title
                                val tvAdTitle = ViewBindingUtils.findChildViewById(R.id.tv_ad_title, this) as HwTextView?
                                if (tvAdTitle != null) {
                                    val holder = AdViewHolder(
                                        this, frameContainer, ivAdAppLogo, tvAdAppName,
                                        tvAdLabeNew, tvAdLabel, tvAdTitle
                                    )
                                    // This runs only after every view was found, and it touches
                                    // only the label view.
                                    LayoutDirectionUtils.updateDirection(context, tvAdLabel)
                                    return@run holder
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    fun bindAd(ad: BaseExpressAd?, isAutoPlay: Boolean) {
        // The holder's views of this layout: the title (extra view), the logo (primary view), the
        // label (secondary view) and the privacy frame.
        val adTitleView = binding.extraView as HwTextView
        val logoView = binding.primaryView as RoundedImageView
        Logger2.d(
            "AdLogoTitleView",
            "initView adId: ${ad?.adId} adLogoAndNameVisible: true"
        )

        // 统一数据处理
        val appName = ad?.brand.orEmpty()
        // A null ad or null fields become empty strings, so every check below compares plain
        // strings.
        val title = ad?.title.orEmpty()

        // 提取共用逻辑：处理 extraView 的显示隐藏
        fun updateExtraViewVisibility() {
            // The title is hidden when it would add nothing, that is, when it is empty or the same
            // as the app name. Example: brand A with title A hides it, while brand A with title B
            // shows B.
            if (title.isEmpty() || title == appName) {
                adTitleView.visibility = GONE
            } else {
                adTitleView.text = title
                adTitleView.visibility = VISIBLE
            }
        }

        // Logo 加载
        fun loadLogo() {
            logoView.loadImageWithOptions(ad?.logo, errorResId = R.drawable.icon_apk_error_default)
            binding.titleText.text = appName
        }

        // 提取共用逻辑：获取字体
        fun Context.getSpanTypeface(resId: Int) = TypefaceSpan(getString(resId)).typeface

        // This must run before the branch below, which reads the title's visibility.
        updateExtraViewVisibility()

        // 业务逻辑
        if (isAutoPlay) {
            adTitleView.apply {
                textSize = 16f
                typeface = this@AdLogoTitleView.context.getSpanTypeface(R.string.magic_text_font_family_regular)
                setTextColor(binding.root.context.getColor(R.color.magic_color_secondary_dark))
            }
            binding.titleText.apply {
                textSize = 20f
                setTextColor(binding.root.context.getColor(R.color.white))
            }
            binding.secondaryView.visibility = GONE
            binding.subtitleText.visibility = VISIBLE

        } else if (adTitleView.visibility == VISIBLE) {
            adTitleView.apply {
                textSize = 24f
                typeface = this@AdLogoTitleView.context.getSpanTypeface(R.string.magic_text_font_family_medium)
                setTextColor(binding.root.context.getColor(R.color.white))
            }
            binding.titleText.apply {
                textSize = 14f
                setTextColor(binding.root.context.getColor(R.color.magic_color_secondary_dark))
            }
            binding.secondaryView.visibility = VISIBLE
            binding.subtitleText.visibility = GONE
        } else {
            adTitleView.apply {
                textSize = 24f
                typeface = this@AdLogoTitleView.context.getSpanTypeface(R.string.magic_text_font_family_medium)
                setTextColor(binding.root.context.getColor(R.color.white))
            }
            binding.titleText.apply {
                textSize = 14f
                setTextColor(binding.root.context.getColor(R.color.magic_color_secondary_dark))
            }
            binding.subtitleText.visibility = VISIBLE
            binding.secondaryView.visibility = GONE
        }
        // These two views are made visible on every bind, whichever branch ran. loadLogo then sets
        // the logo image and the app name text last.
        binding.frame.visibility = VISIBLE
        binding.titleText.visibility = VISIBLE
        loadLogo()
    }
}
