/*
 * Binds favorite items into a list with two row layouts. The base adapter maps each item's type to
 * the layout registered in init and calls convert for each row, which dispatches on the view type.
 * The old style sets the image height, loads the display URL with placeholder and failure
 * drawables, and sets the title. The new style reuses a cached height, loads the image, and shows
 * the media source row only when the item has a non-blank icon URL.
 */
package com.dorbebex.pictorial.settings.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.magazine.R
import com.dorbebex.pictorial.datamanager.db.entities.FavoriteItemInfo
import unnamed.ImageLoader
import unnamed.DisplayConfig
import unnamed.LogUtils

/**
 * The multi-item base adapter takes each row's type from the FavoriteItemInfo, so items must
 * report 0 or 1 to get a registered layout.
 */
class CollectAdapter(list: ArrayList<FavoriteItemInfo>, private val context: Context) : BaseMultiItemQuickAdapter<FavoriteItemInfo, BaseViewHolder>(list) {
    companion object {
        const val TAG = "CollectAdapter"
        private const val ITEM_OLD_STYLE = 0
        private const val ITEM_NEW_STYLE = 1
    }

    /**
     * Zero means not yet computed; only bindNewStyle reads or writes it.
     */
    var cachedHeight = 0

    /**
     * Types must be registered before binding: 0 inflates layout_item_favorite and 1 inflates
     * item_magazine_new_details_ad_list.
     */
    init {
        addItemType(ITEM_OLD_STYLE, R.layout.layout_item_favorite)
        addItemType(ITEM_NEW_STYLE, R.layout.item_magazine_new_details_ad_list)
    }

    override fun convert(holder: BaseViewHolder, item: FavoriteItemInfo) {
        // Any view type other than 0 or 1 binds nothing.
        when (holder.itemViewType) {
            ITEM_OLD_STYLE -> {
                bindOldStyle(holder, item)
            }

            ITEM_NEW_STYLE -> {
                bindNewStyle(holder, item)
            }
        }
    }

    private fun bindOldStyle(holder: BaseViewHolder, item: FavoriteItemInfo) {
        val imgMagazine = holder.getView<ImageView>(R.id.imgMagazine)
        val tvMagazine = holder.getView<TextView>(R.id.tvMagazine)
        // Unlike the new style, this height is fetched from DisplayConfig on every bind.
        val height = DisplayConfig.getImageHeight(context)
        imgMagazine.layoutParams.height = height
        LogUtils.i("bindOldStyle displayUrl: ", item.getDisplayUrl(), TAG)
        ImageLoader.loadImage(
            destinationView = imgMagazine,
            source = item.getDisplayUrl(),
            defaultSmallRadiusPxRes = R.drawable.bg_placeholder,
            defaultFailPxRes = R.drawable.error_placehold_bg
        )
        tvMagazine?.text = item.title
    }

    private fun bindNewStyle(holder: BaseViewHolder, item: FavoriteItemInfo) {
        val iv = holder.getView<ImageView>(R.id.iv_ad_item)
        val tvTitle = holder.getView<TextView>(R.id.tv_ad_title)
        val mediaLayout = holder.getView<ViewGroup>(R.id.ll_ad_media_info)
        val mediaAvatar = holder.getView<ImageView>(R.id.iv_media_avatar)
        val mediaName = holder.getView<TextView>(R.id.tv_ad_source)
        val layoutParams = iv.layoutParams
        // Computed once per adapter on the first new-style bind; if getImageHeight returns 0, it
        // is fetched again on the next bind.
        if (cachedHeight == 0) {
            cachedHeight = DisplayConfig.getImageHeight(context)
        }
        layoutParams.height = cachedHeight
        LogUtils.i("bindNewStyle displayUrl: ", item.getDisplayUrl(), TAG)
        // No failure drawable is passed here, unlike the old-style image.
        ImageLoader.loadImage(
            destinationView = iv,
            source = item.getDisplayUrl(),
            defaultSmallRadiusPxRes = R.drawable.bg_placeholder,
        )
        tvTitle?.text = item.title
        // Rows are recycled, so visibility is set in both branches; a null or blank icon URL hides
        // the whole media row and leaves the name untouched.
        if (item.mediaIconUrl.isNullOrBlank()) {
            mediaLayout.visibility = View.GONE
            return
        }
        mediaLayout.visibility = View.VISIBLE
        mediaName.text = item.getMediaDisplayName()
        ImageLoader.loadImage(
            destinationView = mediaAvatar,
            source = item.mediaIconUrl,
            defaultSmallRadiusPxRes = R.drawable.pictorial_head_filled,
            defaultFailPxRes = R.drawable.pictorial_head_filled,
        )
    }
}
