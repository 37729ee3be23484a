/*
 * Forwards each touch to one GestureDetector and returns whether the detector consumed it. Mode
 * changes only the parameter name that the null check reports, so both branches otherwise behave
 * the same.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorbebex.pictorial.main.ui.widget.PictorialImageStateView;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector, int mode) {
        this.mode = mode;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector gestureDetector = this.gestureDetector;
        switch (this.mode) {
            case 0:
                int noState = PictorialImageStateView.NO_STATE;
                // A null detector throws here, before onTouchEvent is reached.
                Intrinsics.checkNotNullParameter(gestureDetector, "$gesture");
                return gestureDetector.onTouchEvent(event);
            default:
                Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
                return gestureDetector.onTouchEvent(event);
        }
    }
}
