/*
 * A no-argument callback on a PictorialChildDetailView whose behaviour is chosen by mode. Mode 0
 * records timing, marks the view initialized and reports its visibility. Mode 1 hands the view to
 * its load-error handler. Any other mode returns the adapter's item list, checked to be non-null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.SystemClock;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;

import java.util.List;

public final class ChildDetailInvoker extends Lambda implements Function0 {
    public final int mode;
    public final PictorialChildDetailView view;

    public ChildDetailInvoker(PictorialChildDetailView view, int mode) {
        super(0);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                long elapsedRealtime = SystemClock.elapsedRealtime();
                PictorialChildDetailView view = this.view;
                // lastElapsed must already hold a start time from elapsedRealtime; it is replaced
                // by the span since then. For example, a start of 1000 and a now of 1450 leave
                // 450.
                view.lastElapsed = elapsedRealtime - view.lastElapsed;
                view.initialized = true;
                PictorialChildDetailView.reportDetailVisibility(view, false, 0, 15);
                return Unit.INSTANCE;
            case 1:
                PictorialChildDetailView.handleLoadError(this.view);
                return Unit.INSTANCE;
            default:
                List<MultiItemEntity> data = PictorialChildDetailView.getAdapterOf(this.view).getData();
                Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
                return data;
        }
    }
}
