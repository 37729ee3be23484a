/*
 * Shows sub-channel chips, highlights those whose id is in selectedIds, and attaches a click
 * listener to each row. The owning adapter fills selectedIds before notifyDataSetChanged. The
 * click handler receives the sub-channel id, this adapter and the row position at bind time.
 */
package com.dorbebex.pictorial.settings.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.SubChannelInfo
import com.dorbebex.pictorial.settings.ui.SubChannelSelectionListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.PictorialRefresher
import unnamed.SubChannelClickListener

@NBSInstrumented
class SubscribeSubChannelAdapter(val listener: SubChannelSelectionListener) :
    BaseQuickAdapter<SubChannelInfo, BaseViewHolder>(R.layout.layout_item_subscribe_sub_channel) {
    /**
     * The selection set is public and is filled from outside.
     */
    val selectedIds = hashSetOf<String>()

    override fun convert(holder: BaseViewHolder, item: SubChannelInfo) {
        if (PictorialRefresher.isChineseLanguage()) {
            holder.setText(R.id.tv_sub_channel, item.subZhName)
        } else {
            holder.setText(R.id.tv_sub_channel, item.subEnName)
        }
        // This is the position at bind time and is passed to the click handler.
        val layoutPosition = holder.layoutPosition
        val subChannelId = item.subChannelId
        // Both branches set text color and background, so a recycled row never keeps the other
        // state.
        if (selectedIds.contains(subChannelId)) {
            holder.setTextColor(R.id.tv_sub_channel, mContext.getColor(R.color.hn_subscribe_channel_text_selected_color))
            holder.setBackgroundRes(R.id.tv_sub_channel, R.drawable.item_sub_channel_bg_selected)
        } else {
            holder.setTextColor(R.id.tv_sub_channel, mContext.getColor(R.color.magic_color_text_primary))
            holder.setBackgroundRes(R.id.tv_sub_channel, R.drawable.item_sub_channel_bg)
        }

        holder.itemView.setOnClickListener(SubChannelClickListener(subChannelId, this@SubscribeSubChannelAdapter, layoutPosition))
    }
}
