/*
 * Toggles mute for one topic video ad in the issue collection activity. It finds the ad's position
 * in the issue adapter, passes the new mute state to AdMuteHelper, and rebuilds the list. In the
 * rebuilt list the toggled ad flips isMuted and every other played TopicAd3ItemInfo is forced to
 * muted. The list is applied as a diff update through IssueDiffCallback. Finally the toggle is
 * reported when the ad's adInfo is a BaseAd.
 */
package com.dorbebex.pictorial.main.ui.activity

import com.hihonor.adsdk.base.api.BaseAd
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo
import unnamed.AdMuteHelper
import unnamed.AdReporter
import com.dorbebex.pictorial.main.ui.widget.IssueDiffCallback
import unnamed.Logger
import unnamed.TopicMuteCallback

class TopicAdMuteToggler(val activity: PictorialIssueCollectionActivity) : Function1<PictureItemInfo.TopicAd3ItemInfo, Unit> {
    override fun invoke(adItem: PictureItemInfo.TopicAd3ItemInfo) {
        // A result of -1 means the ad is gone from the adapter, and then nothing happens, not even
        // the report.
        val index = activity.getIssueAdapter().data.indexOf(adItem)
        if (index != -1) {
            // The new state comes from adItem as passed in, before the rebuilt list flips the
            // adapter's copy.
            AdMuteHelper.updateMute(activity, !adItem.isMuted, TopicMuteCallback)
            Logger.d(
                "PictorialIssueCollectionActivity2",
                "updateDataToToggleMute adapter.data.size:" + activity.getIssueAdapter().data.size + ", index:" + index
            )
            if (activity.getIssueAdapter().data.isNotEmpty() && activity.getIssueAdapter().data.size > index) {
                // Only the toggled ad flips its mute state; every other played ad is muted
                val list = activity.getIssueAdapter().data.mapIndexed { i, entity ->
                    if (entity is PictureItemInfo.TopicAd3ItemInfo && entity.isPlayed) {
                        if (index == i) {
                            // copy produces new entries instead of changing the adapter's current
                            // objects, leaving the old list intact while the diff runs.
                            entity.copy(isMuted = !entity.isMuted)
                        } else {
                            entity.copy(isMuted = true)
                        }
                    } else {
                        entity
                    }
                }
                activity.getIssueAdapter().setNewDiffData(IssueDiffCallback(list.toMutableList()))
            }
            // The report depends only on the ad having been found, not on whether the list was
            // rebuilt.
            val adInfo = adItem.adInfo
            if (adInfo is BaseAd) {
                AdReporter.report(15, adInfo, "16", null, "")
            }
        }
    }
}
