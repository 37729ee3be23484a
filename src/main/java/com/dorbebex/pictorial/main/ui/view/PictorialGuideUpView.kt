/*
 * Inflates R.layout.guide_up_view into a ConstraintLayout and holds the animated property name and
 * the show, hide and idle durations for moving this guide, along with a cached height. guideView
 * refers to this view itself.
 */
package com.dorbebex.pictorial.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.hihonor.magazine.R

import unnamed.LogUtil

class PictorialGuideUpView(
    context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    val guideView: PictorialGuideUpView
    val animatedProperty = "translationY"
    val showDuration = 500L
    val hideDuration = 300L
    val idleDelay = 2000L

    // Guide层高度
    @JvmField var guideHeight: Int = 0

    /**
     * Stores an integer state; nothing in this class reads or changes it.
     */
    var scrollState: Int = 0

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.guide_up_view, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        val guideLayout = rootView as LinearLayout
        guideView = this
    }

    /**
     * Caches the view height only while guideHeight is zero, so later calls keep the first nonzero
     * value. Call it after layout: before measurement height is 0, and the next call tries again.
     */
    fun getGuideHeight() {
        guideHeight = if (guideHeight ==0) guideView.height else guideHeight
        LogUtil.d("PictorialGuideUpView", "llScrollUpGuideNavi height:$guideHeight")
    }
}
