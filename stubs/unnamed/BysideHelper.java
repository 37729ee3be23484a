/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): the side-assistant (YOYO) and gesture navigation state of a bottom bar. This device has no side
 * assistant. */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class BysideHelper {
    public Context context;
    public boolean emptyGestureState;
    public boolean stateChanged;
    public boolean gestureEnabled;

    public static boolean isBysideEnabled(Context context) {
        return false;
    }

    /** Gesture navigation is navigation mode 2. */
    public static boolean isGestureNavEnabled(Context context) {
        return context != null && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public boolean isBysideShown() {
        return false;
    }

    public boolean isBackgroundTransparent() {
        return false;
    }
}
