/*
 * Binds PictorialGroupDto items into tab ad list rows. The row layout is chosen once, at
 * construction, by whether A/B config "2" equals "1". Each bind reads the same config again to
 * pick a branch. In the "1" branch it loads a media avatar. Otherwise it hides an empty
 * description. Rows share a cached image height, show mediaDisplayName as the source, and carry
 * the bound item as a view tag.
 */
package com.dorbebex.pictorial.biz.widgets.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.dorbebex.pictorial.base.common.views.RoundedImageView
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import unnamed.ConfigReader
import unnamed.DisplayConfig
import unnamed.ImageLoader
import unnamed.ellipsize

/**
 * The layout is fixed when the adapter is built. convert rechecks the config on each bind, so the
 * two reads agree only while the config value stays the same.
 */
class MagazineTabAdListAdapter(var compactMode: Boolean = false) : BaseQuickAdapter<PictorialGroupDto, BaseViewHolder>(if (ConfigReader.getAbTestConfigValue("2") == "1") R.layout.item_magazine_tab_new_ad_list else R.layout.item_magazine_tab_ad_list) {
    /**
     * Zero means not yet computed. The value is filled from DisplayConfig on the first bind and
     * shared by all rows.
     */
    var itemHeight = 0

    override fun convert(holder: BaseViewHolder, item: PictorialGroupDto) {
        val ivAdItem = holder.getView<ImageView>(R.id.iv_ad_item)
        val adContent = holder.getView<TextView>(R.id.tv_ad_content)
        val layoutParams = ivAdItem.layoutParams
        val context = holder.itemView.context
        if (itemHeight == 0) {
            itemHeight = DisplayConfig.getImageHeight(context)
        }
        layoutParams.height = itemHeight
        if (compactMode) {
            adContent.setLines(2)
        } else {
            adContent.minLines = 0
            adContent.maxLines = 3
        }
        // Unlike the detail adapter, this load passes a placeholder color and an error drawable
        // for a failed image.
        ImageLoader.loadImage(
            ivAdItem,
            item.displayUrl,
            0, 0,
            R.color.hn_pictorial_error_img_bg_magazine,
            errorIcon = R.drawable.error_placehold_bg_magazine
        )

        val mediaIconUrl = item.mediaIconUrl
        // In the "1" branch the avatar falls back to pictorial_head_filled as both placeholder and
        // error image. Description visibility is not changed in that branch.
        if (ConfigReader.getAbTestConfigValue("2") == "1") {
            holder.getView<RoundedImageView>(R.id.iv_media_avatar)?.let { iv ->
                ImageLoader.loadImage(
                    iv,
                    mediaIconUrl,
                    0, 0,
                    R.drawable.pictorial_head_filled,
                    errorIcon = R.drawable.pictorial_head_filled
                )
            }
        } else {
            // For example, an empty displayDescription hides the content view, while any non-empty
            // text shows it.
            adContent.isVisible = item.displayDescription.isNotEmpty()
        }

        holder.setText(R.id.tv_ad_title, item.title)
        holder.setText(R.id.tv_ad_content, item.displayDescription)
        // The source line shows mediaDisplayName here, not supplier as in the detail list.
        holder.setText(R.id.tv_ad_source, item.mediaDisplayName)

        holder.getView<TextView>(R.id.tv_ad_title).ellipsize()
        adContent.ellipsize()
        holder.getView<TextView>(R.id.tv_ad_source).ellipsize()

        // Stores the bound dto on the row under pictorial_list_item_id, so code holding only the
        // view can get the item back.
        holder.setTag(R.id.pictorial_list_item_id, item)
    }
}
