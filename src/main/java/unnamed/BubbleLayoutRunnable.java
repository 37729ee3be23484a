package unnamed;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action and target must be
 * of the type that case casts to. Kind 0: a shown bubble follows its anchor after the anchor's layout
 * changed (HnBubblePop.show). Kind 9: looks the download channel and state of a running task up
 * again once its connection was lost (AdTaskState.reconnectListener).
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
        switch (kind) {
            case 0:
                ((HnBubblePop) target).updatePosition();
                return;
            case 9:
                ((DownloadInfo) target).asyncGetDownloadChannel(0L);
                return;
            default:
                return;
        }
    }
}
