package unnamed;

/**
 * One Runnable type shared by several deferred actions; kind chooses the action: 2 hands the download
 * service's ask to download over mobile data to the task state's observers (AdTaskState.onTrafficDownload).
 */
public final class TrafficDownloadRunnable implements Runnable {
    public final int channel;
    public final int kind;
    public final Object target;
    public final String pkgName;

    public TrafficDownloadRunnable(int channel, int kind, Object target, String pkgName) {
        this.channel = channel;
        this.kind = kind;
        this.target = target;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((DownloadInfo) target).notifyTrafficDownload(channel, pkgName);
                return;
            default:
                return;
        }
    }
}
