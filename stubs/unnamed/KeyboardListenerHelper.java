/* Stand-in for an internal of the Honor UI kit (outside SDK, not served): follows the soft keyboard
 * of an activity's window through its decor view's insets and tells its two callbacks the keyboard's
 * height and whether it shows. */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public final class KeyboardListenerHelper {
    public WeakReference<Activity> activityRef;
    public int keyboardHeight;
    public View decorView;
    public WindowInsetsListener2 insetsListener;
    public HeightCallback keyboardCallback;
    public ChangeListener keyBoardChangeListener;

    /** Told the keyboard's new height. */
    public interface HeightCallback {
        void onKeyboardHeightChanged(int height);
    }

    /** Told when the keyboard shows or hides. */
    public interface ChangeListener {
        void onKeyboardChanged(boolean shown, int height);
    }
}
