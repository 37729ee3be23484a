package unnamed;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;

/**
 * Removes a bubble once its dismiss animation has had its time (HnBubblePop.dismissWithAnimation
 * posts it after the animation duration).
 */
public final class DismissRunnable implements Runnable {
    public final HnBubblePop bubble;

    public DismissRunnable(HnBubblePop bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        bubble.dismissBubble();
    }
}
