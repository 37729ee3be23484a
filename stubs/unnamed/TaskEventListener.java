/* Stand-in for the game centre SDK's listener of a download task's events (the game centre is not rebuilt). */
package unnamed;

public interface TaskEventListener {
    void onDownloadWaiting();

    void onDownloadStart();

    void onDownloadProgress(long curSize, long totalSize);

    void onDownloadPause();

    void onDownloadSuccess();

    void onDownloadFail(int errorCode, String errorMsg);

    void onInstallStart();

    void onInstallSuccess();

    void onInstallFail(int errorCode, String errorMsg);

    void onTrafficDownload(int channel, String pkgName);
}
