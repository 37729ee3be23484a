/* Stand-in for the UI kit's haptic helper (outside SDK, not served): the vendor vibrator's typed
 * effects, which this device lacks, and the view's own haptic feedback. */
package unnamed;

import android.view.View;

public final class HapticHelper {
    /** The vendor vibrator's default effect type; this device names none. */
    public static String VIBRATOR_TYPE;

    private HapticHelper() {
    }

    /** Plays the vendor vibrator's effect of the given type: this device has no vendor vibrator. */
    public static boolean vibrate(String type) {
        return false;
    }

    public static void performHaptic(int feedbackConstant, View view) {
        view.performHapticFeedback(feedbackConstant);
    }
}
