package com.dorbebex.pictorial.datamanager.network.entities

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.hihonor.adsdk.base.api.BaseExpressAd
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW

/**
 * The ad items that the detail, collection and topic lists put between the magazine's groups.
 * Their view types are those the list adapters register: 2/3 a video ad (3 when wider than high),
 * 4/5 a picture ad (5 when wider than high), 6 a game ad.
 */
sealed class PictureItemInfo : MultiItemEntity {
    /** The item's ad: the ad SDK's for the ad items, the game SDK's for a game item. */
    abstract val adInfo: Any?
    abstract val requestId: String?

    override fun getItemType(): Int {
        val ad = adInfo as? BaseExpressAd ?: return 4
        return if (ad.hasVideo()) {
            if (ad.videoWidth > ad.videoHeight) 3 else 2
        } else {
            if (ad.imgWidth > ad.imgHeight) 5 else 4
        }
    }

    /** A picture-text ad of the magazine's detail lists. */
    data class DetailAd4ItemInfo(
        override val adInfo: BaseExpressAd?,
        override val requestId: String?,
        val isPlayed: Boolean = false,
        var isMuted: Boolean = true
    ) : PictureItemInfo()

    /** A picture-text ad between a topic issue's articles. */
    data class TopicAd3ItemInfo(
        override val adInfo: BaseExpressAd?,
        override val requestId: String?,
        val isPlayed: Boolean = false,
        val isMuted: Boolean = true
    ) : PictureItemInfo()

    /** A game ad of the detail list; index is its place among the list's game ads. */
    data class DetailGAME4ItemInfo(
        override val adInfo: PictureTextExpressGW?,
        override val requestId: String?,
        val index: Int = 0
    ) : PictureItemInfo() {
        override fun getItemType(): Int = 6
    }
}
