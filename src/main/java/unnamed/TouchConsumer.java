/*
 * Returning true from onTouch means the view's own onTouchEvent, and so its clicks and scrolling,
 * never run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
