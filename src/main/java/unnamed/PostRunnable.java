package unnamed;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action: 13 tells the task
 * state's observers that the download service is gone (AdTaskState.onFail 10001,
 * onServiceShutdown).
 */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((DownloadInfo) target).notifyShutdown();
                return;
            default:
                return;
        }
    }
}
