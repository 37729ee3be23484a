/*
 * Inflates a layout holding a top mask, a picture container and a bottom mask, and stops
 * construction with a NullPointerException naming the resource if any of the three is absent. The
 * found views are kept in a binding, and each mask then gets a generated gradient bitmap as its
 * background, the top one running top to bottom and the bottom one bottom to top. Callers read the
 * selected picture through the container view.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.hihonor.magazine.R

import unnamed.GradientMaskFactory
import unnamed.Logger2
import unnamed.PictorialMaskBinding
import unnamed.PictorialPictureDataWrapper
import unnamed.ViewFinder

class PictorialMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Assigned once in init, only after all three children were found; getCurrentSelectData reads
     * the container from it.
     */
    private val viewBinding: PictorialMaskBinding

    init {
        LayoutInflater.from(context).inflate(
            com.hihonor.magazine.R.layout.item_pictorial_mask_view,
            this
        )
        // Each lookup throws instead of continuing, so a layout lacking one of these IDs fails
        // while the view is built, with the resource name in the message, rather than later when
        // the view is used.
        val bottomMask = ViewFinder.findChildViewById(com.hihonor.magazine.R.id.bottom_mask, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(com.hihonor.magazine.R.id.bottom_mask)
            )
        val containerView =
            ViewFinder.findChildViewById(com.hihonor.magazine.R.id.container_view, this) as PictorialContainerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(com.hihonor.magazine.R.id.container_view)
                )
        val topMask = ViewFinder.findChildViewById(com.hihonor.magazine.R.id.top_mask, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(com.hihonor.magazine.R.id.top_mask)
            )
        viewBinding = PictorialMaskBinding(
            this,
            bottomMask,
            containerView,
            topMask
        )

        // Backgrounds are set once here, at construction, and are not rebuilt afterwards.
        initMaskViews(topMask, bottomMask)
    }

    private fun initMaskViews(topMask: View, bottomMask: View) {
        initTopMask(topMask)
        initBottomMask(bottomMask)

    }
    private fun initTopMask(view: View){
        Logger2.d(TAG, "initTopMask")
        // Pixel height of the gradient bitmap, taken from R.dimen.cs_130dp; createMask receives
        // this height but not the view's width.
        val topMaskHeight =  context.resources.getDimensionPixelSize(R.dimen.cs_130dp)
        val bitMap = GradientMaskFactory.createMask(
            topMaskHeight,
            0.2f,
            1.0f,
            GradientMaskFactory.GradientDirection.TOP_TO_BOTTOM
        )
        view.background = BitmapDrawable(context.resources, bitMap)

    }
    private fun initBottomMask(view: View){
        Logger2.d(TAG, "initBottomMask")
        val bottomMaskHeight = context.resources.getDimensionPixelSize(R.dimen.cs_250dp)
        val bitMap = GradientMaskFactory.createMask(
            bottomMaskHeight,
            0.6f,
            0.25f,
            GradientMaskFactory.GradientDirection.BOTTOM_TO_TOP
        )
        view.background = BitmapDrawable(context.resources, bitMap)
    }

    /**
     * Delegates to the container view, so the result is null whenever the container reports no
     * selection.
     */
    fun getCurrentSelectData(): PictorialPictureDataWrapper? {
        return viewBinding.containerView.getSelectImageItemInfo()
    }

    companion object {
        private const val TAG = "PictorialMaskView"
    }

}
