/*
 * Compares old and new list entries so a multi-type adapter can diff its list. areItemsTheSame
 * matches group entries by equality and ad entries by ad id. areContentsTheSame uses full
 * equality. getChangePayload reports which playback flag changed on an ad, so only that part of
 * the row is updated. Every item is cast to MultiItemEntity, so a list holding other types throws
 * ClassCastException.
 */
package com.dorbebex.pictorial.biz.detail.view

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo.DetailAd4ItemInfo
import unnamed.ErrorLogger
import unnamed.PayloadType

class ItemDiffCallback(oldList: List<*>) : BaseQuickDiffCallback<Any?>(oldList) {
    override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        val oldItemEntity = oldItem as MultiItemEntity
        val newItemEntity = newItem as MultiItemEntity
        // Mixed or other entity types are never the same item, so the diff treats them as a
        // removal plus an insertion.
        var isSame = if (oldItemEntity is PictorialGroupDto && newItemEntity is PictorialGroupDto) {
            oldItemEntity == newItemEntity
        } else {
            false
        }
        try {
            if (oldItemEntity is DetailAd4ItemInfo && newItemEntity is DetailAd4ItemInfo) {
                // Two ads whose adInfo is null both compare as the same, because null equals null.
                isSame = oldItemEntity.adInfo?.adId == newItemEntity.adInfo?.adId
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("refreshList areItemsTheSame e:"), "PictorialChildDetailView")
        }
        return isSame
    }

    override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        val oldItemEntity = oldItem as MultiItemEntity
        val newItemEntity = newItem as MultiItemEntity
        return oldItemEntity == newItemEntity
    }

    override fun getChangePayload(oldItem: Any?, newItem: Any?): Any? {
        val oldItemEntity = oldItem as MultiItemEntity
        val newItemEntity = newItem as MultiItemEntity
        return if (oldItemEntity is DetailAd4ItemInfo && newItemEntity is DetailAd4ItemInfo) {
            // Played state is checked first. If both played and muted differ, only
            // OnPlayerStateChanged is returned.
            if (oldItemEntity.isPlayed != newItemEntity.isPlayed) {
                PayloadType.OnPlayerStateChanged
            } else if (oldItemEntity.isMuted != newItemEntity.isMuted) {
                PayloadType.OnMuteStateChanged
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        } else {
            super.getChangePayload(oldItem, newItem)
        }
    }
}
