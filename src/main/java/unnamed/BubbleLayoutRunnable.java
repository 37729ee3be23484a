package unnamed;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;

/**
 * Deferred actions posted by several owners; kind chooses the action and target must be of the
 * type that case casts to. Kind 0: a shown bubble follows its anchor after the anchor's layout
 * changed (HnBubblePop.show).
 */
public final class BubbleLayoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BubbleLayoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((HnBubblePop) target).updatePosition();
        }
    }
}
