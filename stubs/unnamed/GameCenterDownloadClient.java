/*
 * Stand-in for the game centre SDK's client of the game centre app's download service (the game centre
 * is not rebuilt; on a device it binds to the app's service): no service is connected here, so nothing
 * is known of a package, and an operation is answered to the package's callback as the failure of a
 * service that is not there (10001, as the SDK's client tells its callbacks when the service goes).
 */
package unnamed;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public final class GameCenterDownloadClient {
    /** The one client of the game centre's service in the process. */
    public static final GameCenterDownloadClient SHARED = new GameCenterDownloadClient();

    public final DownloadCallbackRegistry callbackRegistry = new DownloadCallbackRegistry();

    public SimpleDownloadInfo findDownloadInfo(String pkgName) {
        return null;
    }

    public void execute(String pkgName, DownloadOperation operation, String source) {
        DownloadCallback callback = callbackRegistry.callbacks.get(pkgName);
        if (callback != null) {
            callback.onFail(10001, "");
        }
    }
}
