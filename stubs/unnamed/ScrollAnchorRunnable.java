/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): scrolls a view by the correction on a later frame. */
package unnamed;

import android.view.View;

public class ScrollAnchorRunnable implements Runnable {
    private final int dy;
    private final View view;

    public ScrollAnchorRunnable(int dy, int dx, View view) {
        this.dy = dy;
        this.view = view;
    }

    @Override
    public void run() {
        BlurViewUtils.scrollViewBy(dy, view);
    }
}
