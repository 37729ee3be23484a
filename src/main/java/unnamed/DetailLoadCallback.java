package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;

/**
 * The detail list's ad click (its adClickListener): the clicked video ad's mute state is updated
 * through the detail view. The argument must be a DetailAd4ItemInfo.
 */
public final class DetailLoadCallback extends Lambda implements Function1 {

    public final PictorialChildDetailView view;

    public DetailLoadCallback(PictorialChildDetailView pictorialChildDetailView) {
        super(1);
        this.view = pictorialChildDetailView;
    }

    @Override
    public final Object invoke(Object obj) {
        PictureItemInfo.DetailAd4ItemInfo detailAd4ItemInfo = (PictureItemInfo.DetailAd4ItemInfo) obj;
        Intrinsics.checkNotNullParameter(detailAd4ItemInfo, "adItem");
        PictorialChildDetailView.updateMuteState(this.view, detailAd4ItemInfo);
        return Unit.INSTANCE;
    }
}
