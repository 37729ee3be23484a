/* Stand-in for an internal of the Honor UI kit (outside SDK, not served): the decor view's insets
 * listener of KeyboardListenerHelper; an IME inset that changes is the keyboard showing, hiding or
 * changing height. */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener2 implements View.OnApplyWindowInsetsListener {
    public final KeyboardListenerHelper helper;

    public WindowInsetsListener2(KeyboardListenerHelper helper) {
        this.helper = helper;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int height = insets.getInsets(WindowInsets.Type.ime()).bottom;
        if (height != helper.keyboardHeight) {
            boolean shown = height > 0;
            boolean wasShown = helper.keyboardHeight > 0;
            helper.keyboardHeight = height;
            if (helper.keyboardCallback != null) {
                helper.keyboardCallback.onKeyboardHeightChanged(height);
            }
            if (shown != wasShown && helper.keyBoardChangeListener != null) {
                helper.keyBoardChangeListener.onKeyboardChanged(shown, height);
            }
        }
        return view.onApplyWindowInsets(insets);
    }
}
