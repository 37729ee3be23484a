package unnamed;

import android.view.View;

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.pictorial.biz.widgets.adapter.PictorialDetailListAdapter;

/**
 * One Runnable type stands in for many small tasks: kind picks the branch in run(), and target and
 * arg are cast to the types that branch expects, so a mismatched pairing fails with
 * ClassCastException only when run() executes.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int i4, Object obj, Object obj2) {
        this.kind = i4;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each kind selects the task this runnable was created for.
        switch (this.kind) {
            case 6:
                RequestTask this$06 = (RequestTask) this.target;
                FirstPictorialInfoExecutor this$07 = (FirstPictorialInfoExecutor) this.arg;
                // Only type 1 launches the first-picture coroutine; other types do nothing.
                if (((RequestHolder) this$06).type == 1) {
                    CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(ActivityLauncher2.context()), null, null, new FirstPictorialInfoRunner(this$07, this$06), 3);
                }
                return;
            case 8:
                PictorialDetailListAdapter this$08 = (PictorialDetailListAdapter) this.arg;
                View hwImageView = (HwImageView) this.target;
                // The image height is derived from its measured width, so this must run after
                // layout has measured the view.
                hwImageView.getLayoutParams().height = PictorialDetailListAdapter.getAdHeight(hwImageView.getMeasuredWidth(), true);
                return;
            default:
                // The other kinds (0-5, 7, 10 and above) were library internals, kind 9 the request
                // runners that PictorialInfoExecutor now runs itself; no file builds them, so they
                // are moved out (DispatchRunnableInternals, README ads).
                return;
        }
    }
}
