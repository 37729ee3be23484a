/*
 * One-argument Kotlin function bound to a collection view. It casts its argument to a topic ad
 * item, rejects null through Kotlin's parameter check, passes the item to the view's static
 * handleTopicAdItem, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.datamanager.network.entities.PictureItemInfo;
import com.dorbebex.pictorial.main.ui.widget.PictorialChildIssueCollectionView;

public final class TopicAdItemLambda extends Lambda implements Function1 {
    public final PictorialChildIssueCollectionView view;

    public TopicAdItemLambda(PictorialChildIssueCollectionView view) {
        super(1);
        this.view = view;
    }

    @Override
    public final Object invoke(Object p0) {
        PictureItemInfo.TopicAd3ItemInfo info = (PictureItemInfo.TopicAd3ItemInfo) p0;
        Intrinsics.checkNotNullParameter(info, "adItem");
        PictorialChildIssueCollectionView.handleTopicAdItem(this.view, info);
        return Unit.INSTANCE;
    }

}
