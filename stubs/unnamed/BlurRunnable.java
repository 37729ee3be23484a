/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): marks the bars (kind 2: both) as blurred or not on the next frame. */
package unnamed;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public class BlurRunnable implements Runnable {
    private final HnBlurBasePattern pattern;
    private final boolean blurred;
    private final int kind;

    public BlurRunnable(HnBlurBasePattern pattern, boolean blurred, int kind) {
        this.pattern = pattern;
        this.blurred = blurred;
        this.kind = kind;
    }

    @Override
    public void run() {
        new TopBlurRunnable(pattern, blurred).run();
        if (kind == 2) {
            new BottomBlurRunnable(pattern, blurred).run();
        }
    }
}
