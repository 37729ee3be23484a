/*
 * A BaseQuickAdapter that binds one row per ReasonItem. Each bind sets the title and fills the
 * row's nested two-column grid with a ReasonAdapter over the item's reasons and selected reasons.
 * Clicks in that grid go to a ReasonClickListener, which holds both that ReasonAdapter and this
 * adapter, so reasonInfo, pendingReasonInfo and itemAdapter can be read or changed from there.
 * context is lateinit and must be set before the first bind.
 */
package com.dorbebex.pictorial.main.ui.widget

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

import unnamed.BasePictorialActivity
import unnamed.ItemAdapter
import unnamed.ReasonAdapter
import unnamed.ReasonClickListener
import unnamed.ReasonItem

class UninsterestedReasonAdapter(itemLayoutResId: Int, reasonList: MutableList<ReasonItem>?) :
    BaseQuickAdapter<ReasonItem, BaseViewHolder>(itemLayoutResId, reasonList) {
    lateinit var context: Context
    var reasonInfo: ReasonItem? = null
    var pendingReasonInfo: ReasonItem? = null
    var itemAdapter: ItemAdapter? = null
    override fun convert(helper: BaseViewHolder, item: ReasonItem?) {

        // A null item binds nothing and leaves the recycled row's earlier contents in place.
        val reasonItem = item ?: return

        helper.getView<HwTextView>(R.id.tv_title).text = reasonItem.title

        //不感兴趣原因列表
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_uninterested)
        // A new adapter and grid layout manager are created on every bind, replacing any left from
        // the row's previous item.
        recyclerView.adapter = ReasonAdapter(context, reasonItem.reasons, reasonItem.selectedReasons).apply {
                clickListener = ReasonClickListener(this, this@UninsterestedReasonAdapter)
            }
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        val horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle)
        val verticalSpacing = context.resources.getDimensionPixelSize(R.dimen.dp_4)
        // The decoration is added only when the grid has none, so a recycled row's grid keeps a
        // single spacing decoration however often it is bound.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            BasePictorialActivity.SpacingItemDecoration(
                horizontalSpacing,
                verticalSpacing
            )
        )


    }
}
