/* Stand-in for an internal of the Honor UI kit (outside SDK, not served): keeps a view's last window
 * insets and its own padding, and gives the padding that keeps content out of the system bars and
 * the display cutout (the bottom sheet's drag view). */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public final View view;
    public WindowInsets lastInsets;
    private final Rect ownPadding = new Rect();

    public WindowInsetsHelper(View view) {
        this.view = view;
    }

    public void init(Context context, AttributeSet attrs) {
    }

    /** The padding the view has of its own, before the insets are added. */
    public void setSafePadding(int left, int top, int right, int bottom) {
        ownPadding.set(left, top, right, bottom);
    }

    public void onApplyInsets(WindowInsets insets) {
        lastInsets = insets;
    }

    /** Each side: the larger of the view's own padding and the system bars' or cutout's inset. */
    public Rect computeSafeRect(WindowInsets insets, View target) {
        Rect rect = new Rect(ownPadding);
        if (insets != null) {
            android.graphics.Insets safe = insets.getInsets(WindowInsets.Type.systemBars()
                | WindowInsets.Type.displayCutout());
            rect.set(Math.max(rect.left, safe.left), Math.max(rect.top, safe.top),
                Math.max(rect.right, safe.right), Math.max(rect.bottom, safe.bottom));
        }
        return rect;
    }
}
