/*
 * Tells DiffUtil, through BaseQuickDiffCallback, how to match and compare the mixed items of an
 * issue list. Group entries match by equality and TopicAd3 ad entries by ad id, and every other
 * pairing counts as a different item. When a matched ad entry changes its play or mute state, a
 * specific payload names that change.
 */
package com.dorbebex.pictorial.main.ui.widget

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import unnamed.ErrorLogger
import unnamed.PayloadType

/**
 * DiffUtil 比较回调
 *
 * @see BaseQuickDiffCallback
 */
internal class IssueDiffCallback(newList: MutableList<MultiItemEntity>) :
    BaseQuickDiffCallback<MultiItemEntity>(newList) {

    public override fun areItemsTheSame(
        oldItem: MultiItemEntity,
        newItem: MultiItemEntity
    ): Boolean {
        // Starts as true only for two equal PictorialGroupDto items; any other pair, including
        // mixed types, stays false unless the ad check below replaces it.
        var result = oldItem is PictorialGroupDto
            && newItem is PictorialGroupDto
            && oldItem == newItem
        try {
            if (oldItem is PictureItemInfo.TopicAd3ItemInfo
                && newItem is PictureItemInfo.TopicAd3ItemInfo
            ) {
                // The comparison is null-safe, so two ads whose adInfo or adId are both null also
                // count as the same item.
                result = oldItem.adInfo?.adId == newItem.adInfo?.adId
            }
        } catch (e: Exception) {
            ErrorLogger.logException(
                e,
                StringBuilder("refreshList areItemsTheSame e:"),
                "PictorialChildIssueCollectionView"
            )
        }
        return result
    }

    public override fun areContentsTheSame(
        oldItem: MultiItemEntity,
        newItem: MultiItemEntity
    ): Boolean {
        return oldItem == newItem
    }

    public override fun getChangePayload(
        oldItem: MultiItemEntity,
        newItem: MultiItemEntity
    ): Any? {
        var payload: Any? = null
        if (oldItem is PictureItemInfo.TopicAd3ItemInfo
            && newItem is PictureItemInfo.TopicAd3ItemInfo
        ) {
            payload = when {
                // Play state is checked before mute state, so if both differ only
                // OnPlayerStateChanged is returned.
                oldItem.isPlayed != newItem.isPlayed -> PayloadType.OnPlayerStateChanged
                oldItem.isMuted != newItem.isMuted -> PayloadType.OnMuteStateChanged
                else -> super.getChangePayload(oldItem, newItem)
            }
        } else {
            payload = super.getChangePayload(oldItem, newItem)
        }
        return payload
    }
}
