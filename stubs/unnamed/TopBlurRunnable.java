/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): marks the top bar as blurred or not on the next frame. */
package unnamed;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public class TopBlurRunnable implements Runnable {
    private final HnBlurBasePattern pattern;
    private final boolean blurred;

    public TopBlurRunnable(HnBlurBasePattern pattern, boolean blurred) {
        this.pattern = pattern;
        this.blurred = blurred;
    }

    @Override
    public void run() {
        BlurController controller = pattern.getBlurController();
        controller.blurring = blurred;
        pattern.invalidate();
    }
}
