/*
 * Shows an ad's introduction text in a horizontally scrolling view and hides the view when there
 * is no text. A compact flag, read from the view's styled attributes at construction, chooses
 * which of two layouts is inflated, lazily, on the first showIntroduction call.
 */
package com.dorbebex.pictorial.biz.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.hihonor.magazine.R
import unnamed.AdDetailIntroductionBinding
import unnamed.AdIntroductionBinding
import unnamed.LogUtils

class AdIntroductionView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs, 0) {

    var useCompactLayout = false
        private set

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it,
                R.styleable.AdIntroductionView,
                0,
                0
            )
            a.apply {
                try {
                    // Attribute index 0 sets the compact flag, which defaults to false when the
                    // attribute is absent.
                    useCompactLayout = getBoolean(
                        0,
                        false
                    )
                    getBoolean(
                        1,
                        false
                    )
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Lazy, so the layout is inflated only after init has set useCompactLayout; the layout choice
     * is fixed from first use on.
     */
    private val bindingLazy = lazy {
        if (useCompactLayout) AdDetailIntroductionBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        else AdIntroductionBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }
    private val binding by bindingLazy

    fun showIntroduction(adIntro: String?) {
        LogUtils.info("initView adIntro : ", adIntro, "AdIntroductionView")
        val textView: TextView = if (useCompactLayout) {
            (binding as AdDetailIntroductionBinding).adTextDetailContent
        } else {
            (binding as AdIntroductionBinding).adTextView
        }
        // Null or blank text hides the view with GONE and leaves the previous text in place.
        visibility = if (!adIntro.isNullOrBlank()) {
            textView.text = adIntro
            View.VISIBLE
        } else View.GONE
    }

}
