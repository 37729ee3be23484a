/*
 * Binds PictorialGroupDto items into ad list rows. For each row it sizes the image view to a
 * cached height and limits the description's line count. It then loads the image and fills the
 * title, description and supplier texts, ellipsizing each one. All rows share one height, computed
 * on the first bind.
 */
package com.dorbebex.pictorial.biz.widgets.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import unnamed.DisplayConfig
import unnamed.ImageLoader
import unnamed.Logger2
import unnamed.ellipsize

class MagazineDetailListAdapter : BaseQuickAdapter<PictorialGroupDto, BaseViewHolder>(R.layout.item_magazine_details_ad_list) {
    /**
     * Declared as a val set to false, so every row takes the zero-to-three line range below.
     */
    val compactMode = false
    /**
     * Zero means not yet computed. The value is set once from DisplayConfig and then reused for
     * every row.
     */
    var itemHeight = 0

    override fun convert(holder: BaseViewHolder, item: PictorialGroupDto) {
        Logger2.d(TAG, "convert")
        val ivAdItem = holder.getView<ImageView>(R.id.iv_ad_item)
        val adContent = holder.getView<TextView>(R.id.tv_ad_content)
        val layoutParams = ivAdItem.layoutParams
        val context = holder.itemView.context
        // Because the cache lives on the adapter, later rows keep the height derived from the
        // first bound row's context.
        if (itemHeight == 0) {
            itemHeight = DisplayConfig.getImageHeight(context)
        }
        // The height is written into the existing layout params object of the image view.
        layoutParams.height = itemHeight
        if (compactMode) {
            adContent.setLines(2)
        } else {
            // With minLines 0 and maxLines 3, a short description takes only the lines it needs,
            // and a long one is capped at three.
            adContent.minLines = 0
            adContent.maxLines = 3
        }
        ImageLoader.loadImageSized(
                ivAdItem,
                item.displayUrl,
                0, 0
        )
        holder.setText(R.id.tv_ad_title, item.title)
        holder.setText(R.id.tv_ad_content, item.displayDescription)
        holder.setText(R.id.tv_ad_source, item.supplier)
        holder.getView<TextView>(R.id.tv_ad_title).ellipsize()
        adContent.ellipsize()
        holder.getView<TextView>(R.id.tv_ad_source).ellipsize()
    }

    companion object {
        private const val TAG = "MagazineDetailListAdapter"
    }
}
