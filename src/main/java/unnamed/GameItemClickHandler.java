/*
 * Kotlin one-argument function bound to a detail view. Given a GAME4 detail item, it has the view
 * remove that item through the static removeGame4Item, then returns Unit so the function type is
 * satisfied.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;
import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;

public final class GameItemClickHandler extends Lambda implements Function1 {

    public final PictorialChildDetailView view;

    public GameItemClickHandler(PictorialChildDetailView pictorialChildDetailView) {
        super(1);
        this.view = pictorialChildDetailView;
    }

    @Override
    public final Object invoke(Object obj) {
        PictureItemInfo.DetailGAME4ItemInfo detailGAME4ItemInfo = (PictureItemInfo.DetailGAME4ItemInfo) obj;
        // A null item throws here, before the view is touched.
        Intrinsics.checkNotNullParameter(detailGAME4ItemInfo, "gameItem");
        PictorialChildDetailView.removeGame4Item(this.view, detailGAME4ItemInfo);
        return Unit.INSTANCE;
    }
}
