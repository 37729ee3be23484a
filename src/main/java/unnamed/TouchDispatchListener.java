/*
 * One touch listener class serves two kinds of target, chosen by type. Type 0 forwards the event
 * to BaseDraggableModule.b, and any other type treats the target as a TapTracker that times finger
 * releases.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.support.adapter.base.module.BaseDraggableModule;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final Object target;
    public final int type;

    public TouchDispatchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return BaseDraggableModule.b((BaseDraggableModule) target, view, motionEvent);
            default:
                TapTracker tapTracker = (TapTracker) target;
                tapTracker.getClass();
                // Action 1 is ACTION_UP. During onTapUp, quickTap reads false when the gap since
                // the last release is over 300 ms or negative, and otherwise keeps the true left
                // by the previous release.
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - tapTracker.lastTapTime;
                    // a release more than 300 ms after the previous one is not a quick repeat
                    if (!(elapsed >= 0 && elapsed <= 300)) {
                        tapTracker.quickTap = false;
                    }
                    tapTracker.onTapUp();
                    tapTracker.quickTap = true;
                    tapTracker.lastTapTime = System.currentTimeMillis();
                    // Returning false leaves the event to the view's own handling.
                    return false;
                }
                return false;
        }
    }
}
