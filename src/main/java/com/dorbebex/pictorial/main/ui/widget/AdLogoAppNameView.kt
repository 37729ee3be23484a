/*
 * Shows an advertiser's logo and brand name in a small label. The constructor inflates the layout
 * into this view and binds its three child views, throwing as soon as one is missing. bindAd then
 * fills those views from an express ad and can be called again to rebind.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import unnamed.LabelViewBinding
import unnamed.LogUtils2
import unnamed.ViewBindingUtils

class AdLogoAppNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: LabelViewBinding
    /**
     * The logo is loaded at this square pixel size, and labelPadding doubles as the corner radius
     * of the rounded logo.
     */
    private val logoSize = context.resources.getDimensionPixelSize(R.dimen.dp_30)
    private val labelPadding = context.resources.getDimensionPixelSize(R.dimen.dp_8)

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_logo_app_name, this)
        // Bind the child views; the first one that is missing is reported by its resource name
        binding = run {
            var missingId = R.id.iv_ad_app_logo
            val ivAdAppLogo = ViewBindingUtils.findChildViewById(R.id.iv_ad_app_logo, this) as HwImageView?
            if (ivAdAppLogo != null) {
                missingId = R.id.tv_ad_app_name
                val tvAdAppName = ViewBindingUtils.findChildViewById(R.id.tv_ad_app_name, this) as HwTextView?
                if (tvAdAppName != null) {
                    missingId = R.id.tv_ad_label
                    val tvAdLabel = ViewBindingUtils.findChildViewById(R.id.tv_ad_label, this) as HwTextView?
                    if (tvAdLabel != null) {
                        return@run LabelViewBinding(this, ivAdAppLogo, tvAdAppName, tvAdLabel)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    fun bindAd(ad: BaseExpressAd?){
        // A null ad still binds: the logo request gets a null model and the brand text becomes
        // empty.
        LogUtils2.log(StringBuilder("intiView adId: "), ad?.adnId, "AdLogoAppNameView")
        val logoView = binding.iconView as HwImageView
        // The Glide request is tied to the logo view's context. The image is resized to logoSize
        // by logoSize and its corners are rounded with a radius of labelPadding pixels. The
        // default error drawable is shown if the load fails.
        Glide.with(logoView.context)
            .load(ad?.logo)
            .error(R.drawable.icon_apk_error_default)
            .override(logoSize, logoSize)
            .apply(RequestOptions().transform(RoundedCorners(labelPadding)))
            .into(logoView)
        binding.labelText.text = ad?.brand ?: ""
    }
}
