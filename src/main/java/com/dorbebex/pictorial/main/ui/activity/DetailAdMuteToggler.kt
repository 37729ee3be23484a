/*
 * Toggles mute for one detail-screen video ad in the collection activity's adapter. It finds the
 * ad's position, passes the new mute state to AdMuteHelper, and then rebuilds the adapter list. In
 * the rebuilt list the toggled ad flips isMuted and every other played DetailAd4ItemInfo is forced
 * to muted. The list goes back to the adapter as a diff update.
 */
package com.dorbebex.pictorial.main.ui.activity

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorbebex.pictorial.biz.detail.view.ItemDiffCallback
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import unnamed.AdMuteHelper
import unnamed.DetailMuteCallback

class DetailAdMuteToggler(private val activity: CollectionActivity) : Function1<PictureItemInfo.DetailAd4ItemInfo, Unit> {
    override fun invoke(item: PictureItemInfo.DetailAd4ItemInfo) {
        // indexOf uses equality, so an item no longer in the adapter gives -1 and the whole toggle
        // is skipped.
        val index = activity.adapter.data.indexOf(item)
        if (index != -1) {
            // The new state comes from the item passed in, before the rebuilt list flips the
            // adapter's own entry.
            AdMuteHelper.updateMute(activity, !item.isMuted, DetailMuteCallback)
            if (activity.adapter.data.isNotEmpty() && activity.adapter.data.size > index) {
                // Only the toggled ad flips its mute state; every other played ad is muted
                val list = activity.adapter.data.mapIndexed { i, entity ->
                    if (entity is PictureItemInfo.DetailAd4ItemInfo && entity.isPlayed) {
                        if (index == i) {
                            entity.copy(isMuted = !entity.isMuted)
                        } else {
                            entity.copy(isMuted = true)
                        }
                    } else {
                        entity
                    }
                }
                // The cast adapts ItemDiffCallback to the adapter's MultiItemEntity callback type
                // and is not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                activity.adapter.setNewDiffData(ItemDiffCallback(list.toMutableList()) as BaseQuickDiffCallback<MultiItemEntity>)
            }
        }
    }
}
