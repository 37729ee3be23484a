/*
 * One click listener serves three handlers, chosen by clickType. The meaning of the three stored
 * objects depends on the type, and onClick casts them. Type 0 sends a MORE event from an
 * activity's toolbar. Type 1 closes a detail-list ad. Any other value closes a topic-collection
 * ad. In both ad cases the ad's video player is released before the adapter's close callback gets
 * the item. If clickType does not match the stored objects, the click fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;
import com.dorbebex.pictorial.main.adapter.PictorialTopicIssueCollectionListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object source;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is source, target, payload, then type; for ad clicks source is the ad and
     * target the adapter.
     */
    public AdapterItemClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.clickType = i;
        this.source = obj;
        this.target = obj2;
        this.payload = obj3;
    }

    public static final void onClick$lambda$2(BasePictorialActivity basePictorialActivity, LayoutToolbarMenuBinding layoutBinding, String str) {
        Intrinsics.checkNotNullParameter(basePictorialActivity, "this$0");
        PictorialDetailData buildItemInfo = basePictorialActivity.buildDetailData(str);
        // The event is sent only when detail data can be built from the string; otherwise the
        // click does nothing.
        if (buildItemInfo != null) {
            basePictorialActivity.onPictorialEvent(new PictorialEvent(PictorialEventType.MORE, null, layoutBinding.btnMore, null, buildItemInfo));
        }
    }

    public static final void onClick$lambda$2$lambda$0(PictorialDetailListAdapter adapter, MultiItemEntity item, PictureTextExpressAd ad) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Video ads release their player before the close callback runs; ads without video, or
        // whose video object is null, go straight to the callback.
        if (ad.hasVideo()) {
            AdVideo adVideo = ad.getAdVideo();
            if (adVideo != null) {
                adVideo.releasePlayer();
            }
        }
        adapter.getOnAdClose().invoke(item);
    }

    public static final void onClick$lambda$2$lambda$1(PictorialTopicIssueCollectionListAdapter adapter, MultiItemEntity item, PictureTextExpressAd ad) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        if (ad.hasVideo()) {
            AdVideo adVideo = ad.getAdVideo();
            if (adVideo != null) {
                adVideo.releasePlayer();
            }
        }
        adapter.getCallback().invoke(item);
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        switch (this.clickType) {
            case 0:
                onClick$lambda$2((BasePictorialActivity) this.source, (LayoutToolbarMenuBinding) this.payload, (String) this.target);
                break;
            case 1:
                onClick$lambda$2$lambda$0((PictorialDetailListAdapter) this.target, (MultiItemEntity) this.payload, (PictureTextExpressAd) this.source);
                break;
            // Every value other than 0 and 1 lands here, not just 2.
            default:
                onClick$lambda$2$lambda$1((PictorialTopicIssueCollectionListAdapter) this.target, (MultiItemEntity) this.payload, (PictureTextExpressAd) this.source);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
