/*
 * Stand-in for the game centre SDK's task state as its download service and deferred tasks see it (the
 * game centre is not rebuilt): the game centre's task removed, its service gone, and what the SDK's
 * posted tasks run on it (AdTaskState implements it).
 */
package unnamed;

public interface DownloadInfo {
    void onGcRemove();

    void onServiceShutdown();

    /** Looks the download channel and state up again after the delay. */
    void asyncGetDownloadChannel(long delayMillis);

    /** The download channel of the game and its state there. */
    void getDownloadChannel();

    /** Tells the observers of the task's state. */
    void notifyObservers();

    /** Tells the observers that the download service is gone. */
    void notifyShutdown();

    /** Hands the service's ask to download over mobile data to the observers. */
    void notifyTrafficDownload(int channel, String pkgName);
}
