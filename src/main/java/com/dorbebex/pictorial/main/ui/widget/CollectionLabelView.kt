/*
 * Shows a collection label row whose text keeps one size regardless of the system font scale, and
 * routes taps on one of its views to a click listener. The layout is inflated detached, added as a
 * child and then searched for its views, so the binding's root is the inflated layout rather than
 * this view. Each bindItem call resets both text sizes, the label text and the click listener.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.magazine.R
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import unnamed.ItemClickListener
import unnamed.LabelViewBinding
import unnamed.PictorialEventListener
import unnamed.PictorialGroupData
import unnamed.ViewBindingUtils

class CollectionLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding: LabelViewBinding

    init {
        // Because attachToRoot is false, the layout's own root view is returned, and it is added
        // here as this view's child.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.collection_label, this, false)
        addView(inflatedView)
        // Bind the child views; the first one that is missing is reported by its resource name.
        // The binding's slots hold the label text, the title and the divider.
        binding = run {
            var missingId = R.id.iv_collection_icon
            if ((ViewBindingUtils.findChildViewById(R.id.iv_collection_icon, inflatedView) as HwImageView?) != null) {
                val layout = inflatedView as ConstraintLayout
                missingId = R.id.tv_collection_label
                val tvCollectionLabel =
                    ViewBindingUtils.findChildViewById(R.id.tv_collection_label, inflatedView) as HwTextView?
                if (tvCollectionLabel != null) {
                    missingId = R.id.tv_collection_title
                    val tvCollectionTitle =
                        ViewBindingUtils.findChildViewById(R.id.tv_collection_title, inflatedView) as HwTextView?
                    if (tvCollectionTitle != null) {
                        missingId = R.id.view_divider
                        val viewDivider = ViewBindingUtils.findChildViewById(R.id.view_divider, inflatedView)
                        if (viewDivider != null) {
                            return@run LabelViewBinding(layout, tvCollectionLabel, tvCollectionTitle, viewDivider)
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(missingId)
            )
        }
    }

    fun bindItem(itemInfo: PictorialGroupData, clickListener: PictorialEventListener?) {

        val textFontScale = context.resources.configuration.fontScale
        // Dividing by scaledDensity turns the pixel size back into sp, and dividing again by
        // fontScale cancels the user's font scale. Example, where scaledDensity is density times
        // fontScale: density 3 and font scale 1.5 give 4.5. A 63px dimension then gives 14, and 14
        // divided by 1.5 gives 9.33sp. That renders at 42px, the size it would have at font scale
        // 1.
        val dimensDP3 = resources.getDimension(R.dimen.magic_text_size_body3) /  resources.displayMetrics.scaledDensity
        (binding.iconView as HwTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, dimensDP3/ textFontScale)
        // This is the same value as for the first view, computed again for the label text.
        val dimensDP = resources.getDimension(R.dimen.magic_text_size_body3) /  resources.displayMetrics.scaledDensity
        val realValue = dimensDP / textFontScale
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, realValue)
        binding.labelText.text = itemInfo.ext2
        // The listener gets this view, the item and the caller's event listener; the 2 is passed
        // through to ItemClickListener as is.
        binding.extraView.setOnClickListener(
            ItemClickListener(
                this,
                itemInfo,
                clickListener,
                2
            )
        )
    }
}
