/*
 * Click handler for an express ad item: each click first stops any video the ad is playing, then
 * hands the item to the adapter's onAdItemClick function, with NBSActionInstrumentation enter and
 * exit calls around the work. The ad, adapter and item are fixed at construction and read again on
 * every click, so one listener serves exactly one item.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.dorbebex.pictorial.main.adapter.PictorialIssueCollectionListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class AdItemClickListener implements View.OnClickListener {
    public final PictureTextExpressAd ad;
    public final PictorialIssueCollectionListAdapter adapter;
    public final MultiItemEntity item;

    public AdItemClickListener(PictureTextExpressAd pictureTextExpressAd, PictorialIssueCollectionListAdapter pictorialIssueCollectionListAdapter, MultiItemEntity multiItemEntity) {
        this.ad = pictureTextExpressAd;
        this.adapter = pictorialIssueCollectionListAdapter;
        this.item = multiItemEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        PictorialIssueCollectionListAdapter adapter = this.adapter;
        MultiItemEntity item = this.item;
        PictureTextExpressAd ad = this.ad;
        // The player is released only when the ad reports a video and also returns a non-null
        // AdVideo, so the video is stopped before the adapter's click function runs.
        if (ad.hasVideo()) {
            AdVideo adVideo = ad.getAdVideo();
            if (adVideo != null) {
                adVideo.releasePlayer();
            }
        }
        ((kotlin.jvm.functions.Function1) adapter.onAdItemClick).invoke(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
