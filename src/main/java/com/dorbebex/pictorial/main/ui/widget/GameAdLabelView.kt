/*
 * Shows a game ad label with a logo, intro, app name and download button, capped in width. The
 * constructor inflates the layout detached, adds it as the only child and binds its views from it,
 * throwing on the first missing one. openDeepLink forwards to the download button. onMeasure
 * narrows the width it is offered before the usual constraint layout measuring.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.biz.widgets.GameAdDownloadButton
import kotlin.math.min
import unnamed.GameLabelBinding
import unnamed.LogUtils
import unnamed.PictorialGroupData
import unnamed.ViewBindingUtils

class GameAdLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val maxWidth = context.resources.getDimensionPixelSize(R.dimen.dp_240)
    /**
     * Exposed to Java callers as a plain field: twelve dp in pixels, read once at construction.
     */
    @JvmField
    val padding = resources.getDimensionPixelSize(R.dimen.dp_12)

    @JvmField
    val binding: GameLabelBinding

    init {
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_game_ad_label_view, this, false)
        addView(inflatedView)
        // Bind the child views; the first one that is missing is reported by its resource name
        binding = run {
            var missingId = R.id.btn_ad_down_load
            val btnAdDownLoad =
                ViewBindingUtils.findChildViewById(R.id.btn_ad_down_load, inflatedView) as GameAdDownloadButton?
            if (btnAdDownLoad != null) {
                missingId = R.id.iv_logo
                val ivLogo = ViewBindingUtils.findChildViewById(R.id.iv_logo, inflatedView) as RoundedImageView?
                if (ivLogo != null) {
                    missingId = R.id.tv_ad_intro
                    val tvAdIntro = ViewBindingUtils.findChildViewById(R.id.tv_ad_intro, inflatedView) as HwTextView?
                    if (tvAdIntro != null) {
                        missingId = R.id.tv_ad_value
                        if ((ViewBindingUtils.findChildViewById(R.id.tv_ad_value, inflatedView) as HwTextView?) != null) {
                            missingId = R.id.tv_app_name
                            val tvAppName =
                                ViewBindingUtils.findChildViewById(R.id.tv_app_name, inflatedView) as HwTextView?
                            if (tvAppName != null) {
                                // The binding's root is the inflated layout, not this view; the
                                // trailing 0 is passed as is.
                                return@run GameLabelBinding(
                                    inflatedView as ConstraintLayout,
                                    btnAdDownLoad,
                                    ivLogo,
                                    tvAdIntro,
                                    tvAppName,
                                    0
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(missingId)
            )
        }
    }

    fun openDeepLink(itemInfo: PictorialGroupData?, deepLink: String?) {
        LogUtils.info("openDeepLinkActivity deepLink: ", deepLink, TAG)
        // Nothing opens without the item; a null deep link is passed as an empty string.
        itemInfo?.let {
            (binding.downloadButton as GameAdDownloadButton).openDeepLink(it, deepLink ?: "")
        }
    }

    /**
     * Caps the width at maxWidth, which is 240dp in pixels, for AT_MOST and EXACTLY specs while
     * keeping the mode; an UNSPECIFIED spec passes the offered size through. Example at density 3:
     * maxWidth is 720px, so an EXACTLY 1080px spec becomes EXACTLY 720px, while an AT_MOST 600px
     * spec stays at 600px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val maxWidth = this.maxWidth
        when(mode) {
            MeasureSpec.AT_MOST -> {
                width = min(width, maxWidth)
            }

            MeasureSpec.EXACTLY -> {
                width = min(width, maxWidth)
            }
        }
        // The height spec goes through unchanged; only the width spec is rebuilt.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode), heightMeasureSpec)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private const val TAG = "GameAdLabelView"
    }
}
