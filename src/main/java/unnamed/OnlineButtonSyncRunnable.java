package unnamed;

import com.hihonor.android.support.ui.HomeActivity;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action and target must be
 * of the type that case casts to.
 */
public final class OnlineButtonSyncRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public OnlineButtonSyncRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                HomeActivity.syncFeedbackButton((HomeActivity) target);
                return;
            case 16:
                // A game's download button synced again: its channel and state looked up anew.
                ((DownloadInfo) target).asyncGetDownloadChannel(0L);
                return;
            default:
                return;
        }
    }
}
