/* Stand-in for the Honor UI kit's bubble window (outside SDK, not served): the PopupWindow that holds
 * a bubble; dismissWindow closes it. */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    /** The bubble's handler that the window reports back through. */
    public Object callbackHandler;

    public BubblePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void dismissWindow() {
        super.dismiss();
    }
}
