package unnamed;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action: 12 tells the task
 * state's observers of its state (AdTaskState.notifyStateChanged).
 */
public final class PostAnimationTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostAnimationTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((DownloadInfo) target).notifyObservers();
                return;
            default:
                return;
        }
    }
}
