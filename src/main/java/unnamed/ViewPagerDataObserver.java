/*
 * One-argument Kotlin function serving two observers of a PictorialViewPagerHelper, chosen by
 * $r8$classId. Code 0 restores pager data from a PositionedList; any other code records whether an
 * ad is loading. Both branches return Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Lambda;

import com.dorbebex.pictorial.main.ui.view.PictorialViewPagerHelper;

import java.util.Collection;
import java.util.List;

public final class ViewPagerDataObserver extends Lambda implements OneArgFunction {
    public final int $r8$classId;
    public final PictorialViewPagerHelper this$0;

    public ViewPagerDataObserver(PictorialViewPagerHelper pictorialViewPagerHelper, int i) {
        super(1);
        this.$r8$classId = i;
        this.this$0 = pictorialViewPagerHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                PositionedList positionedList = (PositionedList) obj;
                // Position -1 marks an empty restore event and is skipped. Otherwise the items set
                // the last image id and build the adapter at the saved position. Then a -1 event
                // with empty items is posted, so a later delivery of the restore event is skipped
                // by this check.
                if (positionedList.position != -1) {
                    Object items = positionedList.items;
                    this.this$0.initLastImageId((List) items);
                    // The adapter gets a new list made by toList, not the observed collection, and
                    // no third argument.
                    this.this$0.setupAdapter(CollectionsKt.toList((Collection) items), positionedList.position, null);
                    LogHelper.appendAndLog(new StringBuilder("Data recovery, position : "), this.this$0.currentPosition, "PictorialViewPagerHelper");
                    this.this$0.pictorialDataLoader.restoreEvent.j(new PositionedList(-1, EmptyItems.INSTANCE));
                }
                return Unit.INSTANCE;
            default:
                Boolean loading = (Boolean) obj;
                LogUtil.d("PictorialViewPagerHelper", "receive loading operation status: " + loading);
                // A null status throws here before isLoadingAd changes, although the log line
                // above has already run.
                Intrinsics.checkNotNull(loading);
                this.this$0.isLoadingAd = loading.booleanValue();
                return Unit.INSTANCE;
        }
    }
}
