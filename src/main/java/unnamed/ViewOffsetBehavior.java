/*
 * CoordinatorLayout behavior that keeps a child's offset across layouts. After the child is laid
 * out, it records the new top and left in a ViewOffsetHelper created on first use and re-applies
 * the stored offsets. It then applies any offset queued in pendingOffset, once.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewOffsetHelper offsetHelper;
    public int pendingOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        // Remember the laid-out position before re-applying the offsets
        ViewOffsetHelper helper = this.offsetHelper;
        View view = helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        this.offsetHelper.applyOffsets();
        // A value of 0 stands for nothing queued; a queued offset is applied once and then reset
        // to 0.
        if (this.pendingOffset != 0) {
            this.offsetHelper.setTopAndBottomOffset(this.pendingOffset);
            this.pendingOffset = 0;
        }
        // Returning true tells CoordinatorLayout that this behavior handled the child's layout.
        return true;
    }

    public void layoutChild(CoordinatorLayout surface, V child, int layoutDirection) {
        surface.q(layoutDirection, child);
    }

    public final int getHelperOffset() {
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.offsetTop;
        }
        // Before the first layout there is no helper, so the offset reads as 0.
        return 0;
    }

    public int getOffset() {
        return getHelperOffset();
    }
}
