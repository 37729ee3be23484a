package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;

/**
 * The detail list's ad close (its onAdClose): the closed ad item is removed from the detail view.
 * The argument must be a DetailAd4ItemInfo.
 */
public final class DetailItemCallback extends Lambda implements Function1 {

    public final PictorialChildDetailView view;

    public DetailItemCallback(PictorialChildDetailView pictorialChildDetailView) {
        super(1);
        this.view = pictorialChildDetailView;
    }

    @Override
    public final Object invoke(Object obj) {
        PictureItemInfo.DetailAd4ItemInfo detailAd4ItemInfo = (PictureItemInfo.DetailAd4ItemInfo) obj;
        Intrinsics.checkNotNullParameter(detailAd4ItemInfo, "adItem");
        PictorialChildDetailView.removeAd4Item(this.view, detailAd4ItemInfo);
        return Unit.INSTANCE;
    }
}
