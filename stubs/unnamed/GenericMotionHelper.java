/* Stand-in for the UI kit's generic motion helper (outside SDK, not served): a mouse wheel or
 * rotary scroll over a widget is handed to its callback. */
package unnamed;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;

public class GenericMotionHelper {
    /** Takes a scroll; true when it was used. */
    public interface ScrollCallback {
        boolean onScroll(float delta);
    }

    public ScrollCallback callback;

    public GenericMotionHelper(Context context) {
    }

    public boolean handleGenericMotion(MotionEvent event) {
        if (event == null || callback == null || event.getAction() != MotionEvent.ACTION_SCROLL
                || !event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        float delta = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (delta == 0f) {
            delta = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
        }
        return delta != 0f && callback.onScroll(delta);
    }
}
