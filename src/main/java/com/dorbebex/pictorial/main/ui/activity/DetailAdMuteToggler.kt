package com.dorbebex.pictorial.main.ui.activity

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import unnamed.AdMuteHelper
import com.dorbebex.pictorial.biz.detail.view.ItemDiffCallback
import unnamed.DetailMuteCallback

class DetailAdMuteToggler(private val activity: CollectionActivity) : Function1<PictureItemInfo.DetailAd4ItemInfo, Unit> {
    override fun invoke(item: PictureItemInfo.DetailAd4ItemInfo) {
        val index = activity.getAdapter().data.indexOf(item)
        if (index != -1) {
            AdMuteHelper.updateMute(activity, !item.isMuted, DetailMuteCallback)
            if (activity.getAdapter().data.isNotEmpty() && activity.getAdapter().data.size > index) {
                // Only the toggled ad flips its mute state; every other played ad is muted
                val list = activity.getAdapter().data.mapIndexed { i, entity ->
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
                activity.getAdapter().setNewDiffData(ItemDiffCallback(list.toMutableList()))
            }
        }
    }
}
