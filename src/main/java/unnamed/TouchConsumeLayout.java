package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that consumes every touch that reaches it (TowlineBinding's type 1 root), so touches on it
 * do not fall through to the views beneath, as TouchConsumer does for a single view.
 */
public class TouchConsumeLayout extends FrameLayout {
    public TouchConsumeLayout(Context context) {
        super(context);
    }

    public TouchConsumeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
