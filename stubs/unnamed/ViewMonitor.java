/* Stand-in for the game centre SDK's view exposure monitor (the game centre is not rebuilt): while monitoring, tells when the view is shown and when it is hidden, with the time it was shown. */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class ViewMonitor implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private long shownAt;

    public ViewMonitor(View view) {
        this.view = view;
    }

    public abstract void onViewHide(int showPercent, long showDuration);

    public abstract void onViewShow();

    public void startMonitoring() {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void stopMonitoring() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (shownAt != 0) {
            onViewHide(0, System.currentTimeMillis() - shownAt);
            shownAt = 0;
        }
    }

    @Override
    public boolean onPreDraw() {
        boolean shown = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
        if (shown && shownAt == 0) {
            shownAt = System.currentTimeMillis();
            onViewShow();
        } else if (!shown && shownAt != 0) {
            onViewHide(0, System.currentTimeMillis() - shownAt);
            shownAt = 0;
        }
        return true;
    }
}
