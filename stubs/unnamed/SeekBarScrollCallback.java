/* Stand-in for the UI kit's seek bar scroll callback (outside SDK, not served): a wheel step moves
 * the bar's progress by its key increment, as from the user. */
package unnamed;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public class SeekBarScrollCallback implements GenericMotionHelper.ScrollCallback {
    private final HwSeekBar seekBar;

    public SeekBarScrollCallback(HwSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onScroll(float delta) {
        if (!seekBar.isEnabled()) {
            return false;
        }
        int step = delta > 0f ? seekBar.getKeyProgressIncrement() : -seekBar.getKeyProgressIncrement();
        seekBar.updateProgress(seekBar.getProgress() + step, true);
        return true;
    }
}
