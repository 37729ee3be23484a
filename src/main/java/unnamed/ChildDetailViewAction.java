/*
 * Each instance runs one fixed step on a PictorialChildDetailView, chosen by actionType: a
 * visibility report, with or without closing the view timer, or fetching the header view.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.SystemClock;

import com.dorbebex.pictorial.biz.detail.view.PictorialChildDetailView;

// Runs one of the detail view's deferred actions, selected by actionType
public final class ChildDetailViewAction extends Lambda implements Function0 {
    public final int actionType;
    public final PictorialChildDetailView view;

    public ChildDetailViewAction(PictorialChildDetailView view, int actionType) {
        super(0);
        this.actionType = actionType;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionType) {
            case 0:
                PictorialChildDetailView view = this.view;
                PictorialChildDetailView.reportDetailVisibility(view, false, 0, 15);
                // Turns the stored start timestamp into the elapsed duration; for example, a start
                // of 1000 ms and a clock reading of 4000 ms store 3000. Running this twice would
                // corrupt the value.
                view.viewStartTime = SystemClock.elapsedRealtime() - view.viewStartTime;
                view.hasShown = true;
                return Unit.INSTANCE;
            case 1:
                PictorialChildDetailView.reportDetailVisibility(this.view, false, 0, 15);
                return Unit.INSTANCE;
            default:
                // Any actionType other than 0 or 1 returns the header view instead of Unit.
                return PictorialChildDetailView.getAd3HeaderViewOf(this.view);
        }
    }
}
