package com.dorbebex.pictorial.biz.widgets

import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.AdSlotUnit
import com.hihonor.adsdk.base.AdStandIn
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad

/** Every ad of the ad SDK stand-in's data file, loaded through the SDK's picture-text load. */
fun loadStandInAds(): List<PictureTextExpressAd> {
    val ads = mutableListOf<PictureTextExpressAd>()
    PictureTextAdLoad.Builder()
        .setAdSlot(AdSlot.Builder().setSlotUnitList(listOf(AdSlotUnit("banner", AdStandIn.count()))).build())
        .setPictureTextAdLoadListener(object : PictureTextAdLoadListener {
            override fun onAdLoaded(list: List<PictureTextExpressAd>) { ads += list }
            override fun onFailed(code: String, msg: String) = Unit
        }).build().loadAd()
    return ads
}
