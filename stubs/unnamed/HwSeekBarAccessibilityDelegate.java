/* Stand-in for the UI kit's seek bar accessibility delegate (outside SDK, not served): the
 * platform's own seek bar announcements. */
package unnamed;

import android.view.View;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public class HwSeekBarAccessibilityDelegate extends View.AccessibilityDelegate {
    public HwSeekBarAccessibilityDelegate(HwSeekBar seekBar) {
    }
}
