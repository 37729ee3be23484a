package com.dorbebex.pictorial.biz.widgets

import android.os.Looper
import android.view.View
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.AdSlotUnit
import com.hihonor.adsdk.base.AdStandIn
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.hihonor.dlinstall.DownloadInstallTask
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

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

/** A download's states as its button shows them: wait, download, install, done. */
val DOWNLOAD_STATES = listOf(HnProgressButton.STATE_WAIT, HnProgressButton.STATE_START,
    HnProgressButton.STATE_INSTALLING, HnProgressButton.STATE_INSTALL_DONE)

/** Clicks the button and gives each state it shows while the download-install stand-in moves the task on. */
fun HnProgressButton.clickThroughDownloadStates(): List<Int?> = clickThroughDownloadStates { state }

/** Clicks the view and gives each task state that [state] reads while the download-install stand-in moves the task on. */
fun View.clickThroughDownloadStates(state: () -> Int?): List<Int?> {
    performClick()
    val states = mutableListOf(state())
    repeat(8) {
        shadowOf(Looper.getMainLooper()).idleFor(DownloadInstallTask.STEP_MILLIS, TimeUnit.MILLISECONDS)
        if (states.last() != state()) states += state()
    }
    return states
}
