package unnamed;

import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.SupportStartActivity;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action and target must be
 * of the type that case casts to.
 */
public final class DiskTask implements Runnable {
    public final int kind;
    public final Object target;

    public DiskTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                HomeActivity.syncOnlineButton((HomeActivity) target);
                return;
            case 9:
                SupportStartActivity.runAuthVerification((SupportStartActivity) target);
                return;
            case 13:
                ((DownloadInfo) target).getDownloadChannel();
                return;
            default:
                return;
        }
    }
}
