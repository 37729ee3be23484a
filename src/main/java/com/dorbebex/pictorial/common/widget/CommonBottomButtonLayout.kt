/*
 * Shows a cancel and a save button and rewrites their constraints on every measure so they fit the
 * width they are given. The constructor inflates the button layout into this view and builds the
 * binding by hand. onMeasure then reads layoutPending. When it is false, onMeasure measures both
 * one-line labels and puts the buttons side by side if each fits half the usable width, and
 * otherwise stacks save above cancel. When it is true, only cancel is re-anchored at full width.
 * updateButtons swaps labels and colors, clears layoutPending and posts a layout request, so the
 * next measure applies the matching arrangement.
 */
package com.dorbebex.pictorial.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.hihonor.magazine.R
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ActivityUtil
import unnamed.ClickAction
import unnamed.ClickAction2
import unnamed.CommonBottomButtonLayoutBinding
import unnamed.ViewBindingUtils

@NBSInstrumented
class CommonBottomButtonLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {
    /**
     * Holds the root and both buttons of the inflated layout; assigned once in init, and every
     * ConstraintSet below is applied to this root.
     */
    private val mBinding: CommonBottomButtonLayoutBinding
    /**
     * Selects the onMeasure branch: false means measure the labels and choose stacked or side by
     * side, true means re-anchor only cancel as a single full-width button. updateButtons resets
     * it to false; nothing shown here sets it to true.
     */
    var layoutPending = false

    companion object {
        const val defaultState = 0x00
        /**
         * Drops all four edge connections of one view, so the connect calls that follow start from
         * nothing instead of adding to old ties that would pull the view two ways.
         */
        fun clearButtonConstraints(id: Int, constraintSet: ConstraintSet) {
            constraintSet.clear(id, 6)//ConstraintSet.START
            constraintSet.clear(id, 3)//ConstraintSet.TOP
            constraintSet.clear(id, 7)//ConstraintSet.END
            constraintSet.clear(id, 4)//ConstraintSet.BOTTOM
        }

        /**
         * Works on the given layout and reaches into its private binding; a null color or
         * background leaves that button's current value as it is. The requestLayout is posted to
         * the root's queue, so it runs after this call returns, and onMeasure then rebuilds the
         * constraints for the new text.
         */
        fun updateButtons(
            layout: CommonBottomButtonLayout,
            cancelText: String,
            saveText: String,
            cancelTextColor: Int? = null,
            saveTextColor: Int? = null,
            saveBackground: Int? = null
        ) {

            // Returns to the width-checked mode so the new labels decide between side by side and
            // stacked.
            layout.layoutPending = false;
            (layout.mBinding.btCancel as HwButton).text = cancelText
            (layout.mBinding.btSave as HwButton).text = saveText
            if (cancelTextColor != null) {
                (layout.mBinding.btCancel as HwButton).setTextColor(cancelTextColor)
            }

            if (saveTextColor != null) {
                (layout.mBinding.btSave as HwButton).setTextColor(saveTextColor)
            }

            if (saveBackground != null) {
                (layout.mBinding.btSave as HwButton).setBackgroundResource(saveBackground)
            }

            //重置定制过的状态
            (layout.mBinding.btSave as HwButton).visibility = VISIBLE

            //刷新核心布局
            (layout.mBinding.root as ConstraintLayout).post { layout.requestLayout() }
        }

    }


    init {
        // Inflated without attaching and then added, so the inflated root becomes the single child
        // of this layout and takes the LayoutParams set at the end of init.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, false)
        addView(view)

        val viewSource = view

        // Each button is looked up by id inside the inflated view; a missing one fails at once
        // with a NullPointerException naming the resource.
        var id = R.id.bt_cancel
        val btCancel = ViewBindingUtils.findChildViewById(id, viewSource) as HwButton?
        if (btCancel == null) {
            val name = viewSource.resources.getResourceName(id)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        id = R.id.bt_save
        val btSave = ViewBindingUtils.findChildViewById(id, viewSource) as HwButton?
        if (btSave == null) {
            val name = viewSource.resources.getResourceName(id)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }

        // The root must be a ConstraintLayout, since onMeasure clones ConstraintSets from it and
        // applies them back to it.
        mBinding = CommonBottomButtonLayoutBinding(
            viewSource as ConstraintLayout,
            btCancel,
            btSave,
            0
        )

        viewSource.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }


    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (!layoutPending) {
            // A label's width is its one-line text width from the paint plus start and end
            // padding, which matches the maxLines = 1 set after the branch.
            val left =
                (mBinding.btCancel as HwButton).paint.measureText((mBinding.btCancel as HwButton).text as String) + (mBinding.btCancel as HwButton).paddingStart
            val cancelWidth = left + (mBinding.btCancel as HwButton).paddingEnd

            val rightWidth =
                (mBinding.btSave as HwButton).paint.measureText((mBinding.btSave as HwButton).text as String) + (mBinding.btSave as HwButton).paddingStart +
                        (mBinding.btSave as HwButton).paddingEnd
            //Half of the width that is left after subtracting 16dp
            val viewWidth = (MeasureSpec.getSize(widthMeasureSpec) - ActivityUtil.dpToPx(16f)) / 2
            // Example: a width of 1080 and dpToPx(16f) returning 48 gives (1080 - 48) / 2 = 516. A
            // cancel label of 400 with 60 padding on each side measures 520, which is more than
            // 516, so the buttons stack even if save would fit; either button going over is
            // enough.
            val layoutChange = (cancelWidth > viewWidth) or (rightWidth > viewWidth)
            val changeSet = ConstraintSet()

            // Stacked: save sits on top and cancel sits 12dp below it, both held between the
            // parent's start and end with 12dp margins. Cancel's bottom is tied to the parent's
            // bottom so the wrapped height covers both buttons.
            if (layoutChange) {
                // 换行，上下放置
                changeSet.clone(mBinding.root as ConstraintLayout)
                // 清除之前的约束
                clearButtonConstraints((mBinding.btCancel as HwButton).id, changeSet)
                clearButtonConstraints((mBinding.btSave as HwButton).id, changeSet)

                // 重新设置save约束
                changeSet.connect(
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    ActivityUtil.dpToPx(0f)
                )
                changeSet.connect(
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ActivityUtil.dpToPx(12f)
                )
                changeSet.connect(
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    ActivityUtil.dpToPx(12f)
                )

                // 重新设置cancel约束
                changeSet.connect(
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.TOP,
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.BOTTOM,
                    ActivityUtil.dpToPx(12f)
                )
                changeSet.connect(
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ActivityUtil.dpToPx(12f)
                )
                changeSet.connect(
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    ActivityUtil.dpToPx(12f)
                )
                changeSet.connect(
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    ActivityUtil.dpToPx(0f)
                )

                // Applying the set changes the root's constraints, and each button then gets
                // requestLayout so its new position is measured.
                changeSet.applyTo(mBinding.root as ConstraintLayout)
                (mBinding.btCancel as HwButton).requestLayout()

                (mBinding.btSave as HwButton).requestLayout()

            } else {
                //Try to change horizontal form
                changeSet.clone(mBinding.root as ConstraintLayout)
                // Side by side: cancel and save form a horizontal chain from the parent's start to
                // its end with 4dp on each side of the gap between them. Both are centered
                // vertically by top and bottom ties to the parent.
                clearButtonConstraints((mBinding.btCancel as HwButton).id, changeSet)
                clearButtonConstraints((mBinding.btSave as HwButton).id, changeSet)
                changeSet.connect((mBinding.btCancel as HwButton).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                changeSet.connect((mBinding.btCancel as HwButton).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                changeSet.connect((mBinding.btCancel as HwButton).id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                changeSet.connect(
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.END,
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.START,
                    ActivityUtil.dpToPx(4f)
                )

                changeSet.connect((mBinding.btSave as HwButton).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                changeSet.connect((mBinding.btSave as HwButton).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                changeSet.connect(
                    (mBinding.btSave as HwButton).id,
                    ConstraintSet.START,
                    (mBinding.btCancel as HwButton).id,
                    ConstraintSet.END,
                    ActivityUtil.dpToPx(4f)
                )
                changeSet.connect((mBinding.btSave as HwButton).id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                changeSet.applyTo(mBinding.root as ConstraintLayout)
            }

            (mBinding.btCancel as HwButton).maxLines = 1
            (mBinding.btSave as HwButton).maxLines = 1
        } else {
            // Single-button mode: only cancel is tied to the parent's top, bottom and both sides
            // with 12dp side margins; save's constraints and visibility are left as they were.
            val changeSet = ConstraintSet()
            changeSet.clone(mBinding.root as ConstraintLayout)

            clearButtonConstraints((mBinding.btCancel as HwButton).id, changeSet)

            changeSet.connect((mBinding.btCancel as HwButton).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

            changeSet.connect(
                (mBinding.btCancel as HwButton).id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ActivityUtil.dpToPx(12f)
            )
            changeSet.connect(
                (mBinding.btCancel as HwButton).id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                ActivityUtil.dpToPx(12f)
            )
            changeSet.connect((mBinding.btCancel as HwButton).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            changeSet.applyTo(mBinding.root as ConstraintLayout)
            (mBinding.btCancel as HwButton).requestLayout()

            (mBinding.btCancel as HwButton).maxLines = 1
        }

        // Called last so that ConstraintLayout measures with the set just applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Gives both buttons the same height; reassigning layoutParams is what makes the change take
     * effect, because View.setLayoutParams requests a new layout.
     */
    fun setBtnHeight(btnHeight: Int) {

        (mBinding.btCancel as HwButton).apply {
            val params = layoutParams as LayoutParams
            params.height = btnHeight
            layoutParams = params
        }
        (mBinding.btSave as HwButton).apply {
            val params = layoutParams as LayoutParams
            params.height = btnHeight
            layoutParams = params
        }
    }

    /**
     * Each click setter replaces any listener set earlier on that button.
     */
    fun setLeftBtnClick(leftClickListener: (View) -> Unit) {
        (mBinding.btCancel as HwButton).setOnClickListener(ClickAction(4, leftClickListener))
    }

    fun setRightBtnClick(rightClickListener: (View) -> Unit) {
        (mBinding.btSave as HwButton).setOnClickListener(ClickAction(4, rightClickListener))
    }

    /**
     * Uses the cancel button, which onMeasure keeps at full width when layoutPending is true, and
     * wraps the lambda in ClickAction2 instead of ClickAction.
     */
    fun setSingleBtnClick(singleClickListener: (View) -> Unit) {
        (mBinding.btCancel as HwButton).setOnClickListener(ClickAction2(2, singleClickListener))
    }
}
