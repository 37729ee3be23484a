/*
 * Renders channel rows, each with a localized name, a tinted icon and a nested grid of
 * sub-channels. Every bind builds a new SubscribeSubChannelAdapter, fills it with the channel's
 * sub-list and seeds its selection from the shared channelIds set. The grid uses columnCount
 * columns, and the row's item decorations are replaced. The selection listener passes through
 * unchanged to the nested adapter.
 */
package com.dorbebex.pictorial.settings.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.ChannelInfo
import com.dorbebex.pictorial.settings.ui.SubChannelSelectionListener
import unnamed.ImageLoader
import unnamed.PictorialRefresher
import unnamed.SubscribeChannelItemDecoration

/**
 * columnCount is mutable, and a new value only affects rows bound afterwards.
 */
class SubscribeChannelAdapter(
    var columnCount: Int,
    private val channelIds: HashSet<String>,
    private val listener: SubChannelSelectionListener,
    private val lightIcon: Boolean
) : BaseQuickAdapter<ChannelInfo, BaseViewHolder>(R.layout.layout_item_subscribe_channel) {
    override fun convert(holder: BaseViewHolder, item: ChannelInfo) {
        // The display language decides between zhName and enName.
        if (PictorialRefresher.isChineseLanguage()) {
            holder.setText(R.id.tv_channel, item.zhName)
        } else {
            holder.setText(R.id.tv_channel, item.enName)
        }

        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)

        // The tint is set before the icon loads: white when lightIcon is true, black otherwise.
        if (lightIcon) {
            ivIcon.setColorFilter(Color.WHITE)
        } else {
            ivIcon.setColorFilter(Color.BLACK)
        }
        ImageLoader.loadImage(
            destinationView = ivIcon,
            source = item.smallIconUrl,
            defaultFailPxRes = R.color.transparent,
            defaultSmallRadiusPxRes = R.color.transparent
        )

        val rvSubChannelList = holder.getView<RecyclerView>(R.id.rv_sub_channel_list)
        // The ids are copied into the nested set at bind time, so later changes to channelIds show
        // only after a rebind; a null or empty subList gives an empty grid.
        val adapter = SubscribeSubChannelAdapter(listener).apply {
            data.clear()
            if (item.subList.isNullOrEmpty()) {
                addData(emptyList())
            } else {
                addData(item.subList!!)
            }
            selectedIds.clear()
            selectedIds.addAll(channelIds)
            notifyDataSetChanged()
        }

        rvSubChannelList.layoutManager = GridLayoutManager(rvSubChannelList.context, columnCount)
        rvSubChannelList.adapter = adapter

        // Drop previously added decorations before adding a fresh one
        while (rvSubChannelList.itemDecorationCount > 0) {
            rvSubChannelList.removeItemDecorationAt(0)
        }
        // The decoration receives both the nested RecyclerView and this outer adapter.
        rvSubChannelList.addItemDecoration(SubscribeChannelItemDecoration(rvSubChannelList, this))
    }
}
