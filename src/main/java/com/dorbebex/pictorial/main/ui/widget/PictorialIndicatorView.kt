/*
 * Draws a row of page indicator dots as a horizontal LinearLayout that starts hidden.
 * initIndicator rebuilds the dots for a given page count, and updateIndicator must then be called
 * to highlight the current page. Both methods also force the row's height to the dp_2 dimension
 * whenever it differs.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.hihonor.magazine.R
import unnamed.LogUtil
import unnamed.setHeight

/**
 *
 * Description:点数点视图
 *
 */
class PictorialIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    /**
     * Pixel margin applied on each inner side of a dot, so neighbouring dots end up twice this
     * distance apart.
     */
    private val dotSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.dp_4)

    init {
        LogUtil.d("PictorialIndicatorView", "init")
        this.visibility = View.GONE
        orientation = HORIZONTAL
    }

    /**
     * Every call removes the old dots first. With keepItemSpace no dots are created: the row
     * becomes INVISIBLE when there are two or more items, so it still takes up layout space, and
     * GONE otherwise. Without it, a single page or none hides the row entirely.
     */
    fun initIndicator(itemCount: Int, keepItemSpace: Boolean) {
        val height = resources.getDimensionPixelSize(R.dimen.dp_2)
        if (height != this.height) {
            LogUtil.d("PictorialIndicatorView", "initIndicator height is ${this.height}")
            setHeight(height, this@PictorialIndicatorView)
        }
        LogUtil.d("PictorialIndicatorView", "initIndicator itemCount: $itemCount")
        removeAllViews()
        if (keepItemSpace) {
            this.visibility = if (itemCount > 1) INVISIBLE else GONE
        } else {
            if (itemCount > 1) {
                this.visibility = VISIBLE
                for (i in 0 until itemCount) {
                    val dotView = View(context).apply {
                        val drawableRes =
                            if (i == -1) R.drawable.shape_indicator_selected else R.drawable.shape_indicator_un_selected
                        setBackgroundResource(drawableRes)
                    }

                    // Width 0 with weight 1 makes every dot take an equal share of the row's
                    // width.
                    val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    // 第一个点左边无边距，最后一个点右边无边距，中间点均匀分布
                    val leftMargin = if (i == 0) 0 else dotSpacing
                    // Example with 3 dots: the margins are (0, s), (s, s) and (s, 0), where s is
                    // dotSpacing, so the outer dots line up with the row's edges.
                    val rightMargin = if (i == itemCount - 1) 0 else dotSpacing
                    params.setMargins(leftMargin, 0, rightMargin, 0)
                    dotView.layoutParams = params

                    addView(dotView)
                }
            } else {
                this.visibility = GONE
            }
        }
    }

    /**
     * Marks the child at position as selected and all others as unselected. A position outside 0
     * until childCount leaves every dot unselected.
     */
    fun updateIndicator(position: Int) {
        LogUtil.d("PictorialIndicatorView", "updateIndicator onPageSelected position: $position")
        val count = childCount
        LogUtil.d("PictorialIndicatorView", "updateIndicator childCount: $count, $height, $width")
        val height = resources.getDimensionPixelSize(R.dimen.dp_2)
        if (height != this.height) {
            LogUtil.d("PictorialIndicatorView", "updateIndicator height is ${this.height}")
            setHeight(height, this@PictorialIndicatorView)
        }
        for (i in 0 until count) {
            val drawableRes = if (i == position) R.drawable.shape_indicator_selected
            else R.drawable.shape_indicator_un_selected
            getChildAt(i).setBackgroundResource(drawableRes)
        }
    }
}
